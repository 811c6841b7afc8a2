// Stand-in for the host (Forge 47): fired on the mod bus for a mod to place its gui overlays among
// the game's.
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final List<NamedGuiOverlay> overlays;
    private final String modid;

    public RegisterGuiOverlaysEvent(List<NamedGuiOverlay> overlays, String modid) {
        this.overlays = overlays;
        this.modid = modid;
    }

    /** Places the overlay right after the other one, so it is drawn over it. */
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        for (int i = 0; i < overlays.size(); i++) {
            if (overlays.get(i).id().equals(other)) {
                overlays.add(i + 1, new NamedGuiOverlay(new ResourceLocation(modid, id), overlay));
                return;
            }
        }
        throw new IllegalArgumentException("No overlay " + other);
    }
}
