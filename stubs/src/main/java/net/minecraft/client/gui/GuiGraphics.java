// Stand-in for the host (Minecraft 1.20.1): a frame being drawn. It draws nothing: each blit and
// item is recorded, and a blit of a texture that is not on the classpath fails.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<Blit> blits = new ArrayList<>();
    public final List<ItemStack> items = new ArrayList<>();

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        if (GuiGraphics.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
        blits.add(new Blit(texture, x, y, width, height));
    }

    public void renderItem(ItemStack stack, int x, int y) {
        items.add(stack);
    }

    public record Blit(ResourceLocation texture, int x, int y, int width, int height) {
    }
}
