// Stand-in for the host (Forge 47): posted as an effect is added to or removed from a living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectEvent extends LivingEvent {
    private final MobEffectInstance effectInstance;

    public MobEffectEvent(LivingEntity entity, MobEffectInstance effectInstance) {
        super(entity);
        this.effectInstance = effectInstance;
    }

    public MobEffectInstance getEffectInstance() {
        return effectInstance;
    }

    /** Carries the new instance; the one it may replace is passed too. */
    public static class Added extends MobEffectEvent {
        public Added(LivingEntity entity, MobEffectInstance oldInstance, MobEffectInstance newInstance) {
            super(entity, newInstance);
        }
    }

    /** Carries the instance about to go, if the entity has one. */
    public static class Remove extends MobEffectEvent {
        public Remove(LivingEntity entity, MobEffect effect) {
            super(entity, entity.m_21124_(effect));
        }
    }
}
