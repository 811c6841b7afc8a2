// Stand-in for the host (JEI 15): a drawable: a region of a texture, an ingredient, or a blank. An animated one
// is drawn whole, as the stand-in has no frames.
package mezz.jei.library;

import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record Drawable(ResourceLocation texture, int u, int v, int width, int height, ItemStack ingredient)
        implements IDrawableStatic, IDrawableAnimated {
    @Override
    public void draw(GuiGraphics graphics, int xOffset, int yOffset) {
        if (texture != null) {
            graphics.m_280163_(texture, xOffset, yOffset, u, v, width, height, 256, 256);
        }
        if (ingredient != null) {
            graphics.renderItem(ingredient, xOffset, yOffset);
        }
    }
}
