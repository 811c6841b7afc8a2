// Stand-in for the host (Forge 47): posted around the drawing of each gui overlay.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiOverlayEvent extends Event {
    private final NamedGuiOverlay overlay;

    protected RenderGuiOverlayEvent(GuiGraphics graphics, NamedGuiOverlay overlay) {
        this.overlay = overlay;
    }

    public NamedGuiOverlay getOverlay() {
        return overlay;
    }

    /** Canceled, the overlay and its Post are skipped. */
    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(GuiGraphics graphics, NamedGuiOverlay overlay) {
            super(graphics, overlay);
        }
    }

    public static class Post extends RenderGuiOverlayEvent {
        public Post(GuiGraphics graphics, NamedGuiOverlay overlay) {
            super(graphics, overlay);
        }
    }
}
