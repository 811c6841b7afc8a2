/*
 * Builds DamageSource objects for the "sardinesalchemy:toxin" damage type by looking up its holder
 * in the level's registry access on every call. The one-argument form delegates with a null
 * attacker.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.util;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class ModDamageSources {
    public static final ResourceLocation TOXIN_DAMAGE_TYPE_ID = new ResourceLocation("sardinesalchemy", "toxin");

    private ModDamageSources() {
    }

    public static DamageSource toxin(final Level level) {
        return toxin(level, null);
    }

    public static DamageSource toxin(final Level level, @Nullable final Entity attacker) {
        final Holder<DamageType> holder = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(ResourceKey.m_135785_(Registries.f_268580_, TOXIN_DAMAGE_TYPE_ID));
        // A null attacker gives a source with no attributed entity. Otherwise the attacker is
        // recorded on the source.
        if (attacker == null) {
            return new DamageSource(holder);
        }
        return new DamageSource(holder, attacker);
    }
}
