// Stand-in for the host (Minecraft 1.20.1): the game renderer. The stand-in has no shaders.
package net.minecraft.client.renderer;

public final class GameRenderer {
    private GameRenderer() {
    }

    public static Object m_172817_() {
        return null;
    }
}
