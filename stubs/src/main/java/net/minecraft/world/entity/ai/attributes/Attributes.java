// Stand-in for the host (Minecraft 1.20.1): the attributes the mod and the living entity use.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("generic.max_health", 20.0D);
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 2.0D);
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.7D);

    private Attributes() {
    }
}
