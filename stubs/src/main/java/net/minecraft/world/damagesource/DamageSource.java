// Stand-in for the host (Minecraft 1.20.1): a damage type with the entity that caused it, if any.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity attacker;

    public DamageSource(Holder<DamageType> type) {
        this(type, null);
    }

    public DamageSource(Holder<DamageType> type, Entity attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public DamageType type() {
        return type.value();
    }

    public Entity m_7639_() {
        return attacker;
    }
}
