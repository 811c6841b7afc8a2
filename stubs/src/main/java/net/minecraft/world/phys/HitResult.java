// Stand-in for the host (Minecraft 1.20.1): what a clip hit, and where.
package net.minecraft.world.phys;

public record HitResult(Type type, Vec3 location) {
    public Type m_6662_() {
        return type;
    }

    public enum Type {
        MISS, BLOCK
    }
}
