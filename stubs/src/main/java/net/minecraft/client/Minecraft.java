// Stand-in for the host (Minecraft 1.20.1): the client, with its local player and its gui.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public final ForgeGui f_91065_ = new ForgeGui();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * Only posts start then end tick events, with none of the game's own tick work between them.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
