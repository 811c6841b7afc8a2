// Stand-in for the host (Minecraft 1.20.1): the math helper the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int m_14167_(float value) {
        return (int) Math.ceil(value);
    }
}
