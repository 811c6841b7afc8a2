// Stand-in for the host (Forge 47): the in-game gui. It draws its overlays in order, each between
// a Pre event that may cancel it and a Post event. leftHeight is how far up the left-hand bars
// reach; the game's health and armor bars draw from it and raise it.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class ForgeGui {
    public static final List<NamedGuiOverlay> OVERLAYS =
            new ArrayList<>(Arrays.stream(VanillaGuiOverlay.values()).map(VanillaGuiOverlay::type).toList());
    private static final ResourceLocation ICONS = new ResourceLocation("textures/gui/icons.png");
    private static final int WIDTH = 427;
    private static final int HEIGHT = 240;
    public int leftHeight;

    public void render(GuiGraphics graphics, float partialTick) {
        leftHeight = 39;
        for (NamedGuiOverlay overlay : OVERLAYS) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(graphics, overlay))) {
                continue;
            }
            overlay.overlay().render(this, graphics, partialTick, WIDTH, HEIGHT);
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, overlay));
        }
    }

    /** One heart per 2 health and absorption, in rows of ten drawn closer as the rows grow. */
    void renderHealth(GuiGraphics graphics, float partialTick, int width, int height) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        float total = player.m_21233_() + Mth.m_14167_(player.m_6103_());
        int rows = Mth.m_14167_(total / 2.0F / 10.0F);
        int rowHeight = Math.max(10 - (rows - 2), 3);
        int top = height - leftHeight;
        for (int i = 0; i < Mth.m_14167_(total / 2.0F); i++) {
            graphics.m_280163_(ICONS, width / 2 - 91 + i % 10 * 8, top - i / 10 * rowHeight, 16, 0, 9, 9, 256, 256);
        }
        leftHeight += rows * rowHeight + (rowHeight != 10 ? 10 - rowHeight : 0);
    }

    void renderArmor(GuiGraphics graphics, float partialTick, int width, int height) {
        graphics.m_280163_(ICONS, width / 2 - 91, height - leftHeight, 34, 9, 9, 9, 256, 256);
        leftHeight += 10;
    }
}
