package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.effect;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * TranquilityMobEffect (Forge version).
 *
 * - Removes Aggression from an entity when it gains Tranquility.
 * - Mobs with Tranquility do not take new targets (LivingChangeTargetEvent).
 * - Mobs do not target entities with Tranquility unless they have Aggression.
 * - Ender Dragon, Wither, Elder Guardian and mobs with 40+ max health are exempt.
 * - Attacking or being attacked/hurt removes Tranquility.
 */
public class TranquilityMobEffect extends MobEffect {

    public TranquilityMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFD1DC); // pink color
    }

    public Optional<ResourceLocation> getIcon() {
        return Optional.of(new ResourceLocation("sardinesalchemy", "mob_effect/tranquility"));
    }

    /**
     * If the Tranquility-entity has Aggression, remove Aggression.
     */
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_21023_(ModEffects.AGGRESSION.get())) {
            entity.m_21195_(ModEffects.AGGRESSION.get());
        }
    }

    /**
     * Stripping Aggression on gaining Tranquility is done in TranquilityEvents.onLivingTick.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    /**
     * Forge event subscriber for Tranquility protections.
     */
    @Mod.EventBusSubscriber(modid = "sardinesalchemy", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class TranquilityEvents {

        // small sets to guard re-entrancy / duplicate processing
        private static final Set<Mob> REENTER_GUARD = Collections.newSetFromMap(new WeakHashMap<>());
        /**
         * Weak keys let unloaded entities be collected without explicit removal. This set records
         * who was already seen with Tranquility.
         */
        private static final Set<LivingEntity> HAD_TRANQUILITY = Collections.newSetFromMap(new WeakHashMap<>());

        // handle initial add (ensure aggression removal)
        @SubscribeEvent
        public static void onLivingTick(LivingEvent.LivingTickEvent event) {
            LivingEntity entity = event.getEntity();
            // Server side only: a client copy shares the entity's id, so it would mark the server
            // entity as seen, and the client thread would share this set.
            if (entity.m_9236_().f_46443_) return;
            boolean hasTranq = entity.m_21023_(ModEffects.TRANQUILITY.get());
            // Aggression is stripped only on the first tick of each Tranquility stretch.
            // Aggression gained later in the same stretch stays.
            if (hasTranq && !HAD_TRANQUILITY.contains(entity)) {
                if (entity.m_21023_(ModEffects.AGGRESSION.get())) {
                    entity.m_21195_(ModEffects.AGGRESSION.get());
                }
                HAD_TRANQUILITY.add(entity);
                return;
            }
            // Forgetting the entity means a later Tranquility stretch strips Aggression again.
            if (!hasTranq && HAD_TRANQUILITY.contains(entity)) {
                HAD_TRANQUILITY.remove(entity);
            }
        }

        @SubscribeEvent
        public static void onMobTarget(LivingChangeTargetEvent event) {
            // A non-living new target is treated like no target, so case B never applies to it.
            LivingEntity newTarget = (event.getNewTarget() instanceof LivingEntity) ? (LivingEntity) event.getNewTarget() : null;
            Mob mob = (event.getEntity() instanceof Mob) ? (Mob) event.getEntity() : null;
            if (mob == null) return;

            // guard re-entrancy: avoid recursively triggered copies
            if (!REENTER_GUARD.add(mob)) return;
            // finally releases the guard on every early return as well.
            try {
                // ----- Case A: the mob itself has Tranquility (mob is protected) -----
                if (mob.m_21023_(ModEffects.TRANQUILITY.get())) {
                    // still exempt the bosses from Tranquility
                    if (mob instanceof EnderDragon
                            || mob instanceof WitherBoss
                            || mob instanceof ElderGuardian) {
                        // Bosses with Tranquility keep normal targeting.
                        return;
                    }
                    // mobs with 40+ max health are exempt as well
                    if (mob.m_21233_() >= 40.0F) {
                        return;
                    }
                    if (newTarget != null && newTarget.m_21023_(ModEffects.AGGRESSION.get())) {
                        event.setCanceled(true);
                        mob.m_6710_(null);
                        return;
                    }
                    // cancel the targeting so the mob won't start attacking
                    event.setCanceled(true);
                    mob.m_6710_(null); // ensure we explicitly clear any target it may attempt
                    return;
                }

                // Case B: the mob does NOT have Tranquility, but the new target DOES have tranquility
                if (newTarget != null && newTarget.m_21023_(ModEffects.TRANQUILITY.get())) {
                    // If the mob has Aggression -> allow it to chase that Tranquility entity
                    if (mob.m_21023_(ModEffects.AGGRESSION.get())) return;
                    // Bosses remain exempt (normal behavior)
                    if (mob instanceof EnderDragon
                            || mob instanceof WitherBoss
                            || mob instanceof ElderGuardian) {
                        return;
                    }

                    // prevent the mob from targeting an entity with Tranquility, unless it has 40+ max health
                    if (mob.m_21233_() >= 40.0F) { 
                        return;
                    }
                    event.setCanceled(true);
                    mob.m_6710_(null);
                    return;
                }
            } finally {
                REENTER_GUARD.remove(mob);
            }
        }

        // Attacking or being attacked removes Tranquility
        @SubscribeEvent
        public static void onAttack(LivingAttackEvent event) {
            // A missing or non-living source skips the attacker branch, and only the victim loses
            // Tranquility.
            Entity source = event.getSource().m_7639_();
            if (source instanceof LivingEntity attacker) {
                if (attacker.m_21023_(ModEffects.TRANQUILITY.get())) {
                    // attacking breaks Tranquility
                    attacker.m_21195_(ModEffects.TRANQUILITY.get());
                }
            }

            LivingEntity victim = event.getEntity();
            if (victim.m_21023_(ModEffects.TRANQUILITY.get())) {
                // remove Tranquility if attacked (attack on *it* breaks it)
                victim.m_21195_(ModEffects.TRANQUILITY.get());
            }
        }

        // Being hurt removes Tranquility as well
        @SubscribeEvent
        public static void onHurt(LivingHurtEvent event) {
            // Covers damage that reaches the hurt stage, alongside onAttack.
            LivingEntity victim = event.getEntity();
            if (victim.m_21023_(ModEffects.TRANQUILITY.get())) {
                victim.m_21195_(ModEffects.TRANQUILITY.get());
            }
        }
    }
}
