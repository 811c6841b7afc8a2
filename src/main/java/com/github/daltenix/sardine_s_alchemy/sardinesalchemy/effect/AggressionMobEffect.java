/*
 * A harmful effect, plus Forge event handlers that make afflicted mobs pick fights and make
 * unafflicted mobs go after afflicted entities. On each living tick in a level without f_46443_
 * set, onLivingTick compares current effects with the weak-keyed HAD_AGGRESSION and
 * HAD_TRANQUILITY sets to find the first and last tick of each effect. It adds or removes the
 * attack and speed modifiers, stops mobs aimed at a newly calmed entity, and then keeps or picks a
 * target. onMobChangeTarget vets every target change and holds an afflicted mob on its current
 * target unless onAttacked has first recorded the new one in PENDING_ATTACKER. onLivingHurt scales
 * the damage an afflicted mob takes.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.effect;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The effect class does little by itself. The behaviour lives in AggressionEvents, which reads
 * whether an entity has the effect and at what amplifier.
 */
public class AggressionMobEffect extends MobEffect {

    public AggressionMobEffect() {
        super(MobEffectCategory.HARMFUL, 0x8B0000);
    }

    @Override
    public Optional<ResourceLocation> getIcon() {
        return Optional.of(new ResourceLocation("sardinesalchemy", "mob_effect/aggression"));
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Called with m_21023_ reporting TRANQUILITY, this calls m_21195_ for it, so the two
        // effects are not kept side by side. onLivingTick does the same on the first tick of
        // AGGRESSION.
        if (entity.m_21023_(ModEffects.TRANQUILITY.get()))
            entity.m_21195_(ModEffects.TRANQUILITY.get());
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Answers false whatever the duration or amplifier.
        return false;
    }

    /**
     * Subscribed on the Forge bus, so every handler is static and all state lives in the static
     * weak collections below, shared by every level.
     */
    @Mod.EventBusSubscriber(modid = "sardinesalchemy", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class AggressionEvents {

        /**
         * Guards against a nested LivingChangeTargetEvent for the same mob, such as one raised by
         * an m_6710_ call inside the handler or by clearTargetAndStop; the nested entry returns at
         * once. Weak keys let mobs be collected without explicit removal.
         */
        private static final Set<Mob> REENTER_GUARD = Collections.newSetFromMap(new WeakHashMap<>());
        /**
         * Maps an afflicted mob to the entity that just attacked it. onAttacked writes the entry
         * right before retargeting, and onMobChangeTarget uses it up when the switch matches.
         * Entries also go in clearTargetAndStop and when the attacker first gains TRANQUILITY. The
         * map is synchronized because onLivingTick iterates it under its lock.
         */
        private static final Map<Mob, LivingEntity> PENDING_ATTACKER = Collections.synchronizedMap(new WeakHashMap<>());
        /**
         * Entities seen with AGGRESSION on an earlier tick. Comparing this with the current effect
         * lets onLivingTick tell the first tick from later ones and from the end of the effect.
         */
        private static final Set<LivingEntity> HAD_AGGRESSION = Collections.newSetFromMap(new WeakHashMap<>());
        /**
         * Same role as HAD_AGGRESSION, for TRANQUILITY.
         */
        private static final Set<LivingEntity> HAD_TRANQUILITY = Collections.newSetFromMap(new WeakHashMap<>());

        /**
         * Reach of onLivingTick's target searches, used both by afflicted mobs looking for prey
         * and by unafflicted mobs looking for afflicted victims.
         */
        private static final double TARGET_RANGE = 16.0D;
        /**
         * Mobs this close that aim at an entity which dies or first gains TRANQUILITY are stopped.
         */
        private static final double CLEAR_TARGETERS_RADIUS = 32.0D;

        /**
         * Fixed UUIDs let each update remove this effect's previous modifier by id before adding a
         * new one, so a mob carries at most one of each.
         */
        private static final UUID ATTR_UUID_ATTACK = UUID.fromString("2cc1a9d2-fc8a-4b03-9b6b-1f4a8e6d8a11");
        private static final UUID ATTR_UUID_SPEED  = UUID.fromString("b87f1ef8-7f7a-4d20-ba4c-9b1c2f6a9c22");

        /**
         * Attack grows by 3 per amplifier and is capped at 7; speed grows by 0.2 and is capped at
         * 0.6; damage reduction grows by 0.2 and is capped at 0.7. For example, amplifier 4 gives
         * 12 capped to 7, 0.8 capped to 0.6, and 0.8 capped to 0.7.
         */
        private static final double MAX_ATTACK_BONUS = 7.0D;
        private static final double MAX_SPEED_MULT = 0.6D;
        private static final double MAX_DAMAGE_REDUCTION = 0.7D;

        /**
         * Each stage has its own try, so one throwing does not skip the rest. The inner tries keep
         * the first memory erase even if a later one fails. The mob is held in REENTER_GUARD while
         * its target is cleared, so the sticky-target rule does not refuse the clear.
         */
        private static void clearTargetAndStop(Mob mob) {
            if (mob == null) return;
            // The add returns false when an onMobChangeTarget call for this mob is already
            // running. Only the call that added the mob removes it, so an outer handler's guard is
            // not dropped early.
            boolean guarded = REENTER_GUARD.add(mob);
            mob.m_6710_(null);
            if (guarded) REENTER_GUARD.remove(mob);
            // Drops any recorded attacker so that a stale entry cannot later authorize a switch.
            PENDING_ATTACKER.remove(mob);

            try {
                if (mob.m_21573_() != null) {
                    mob.m_21573_().m_26573_();
                }
            } catch (Throwable ignored) {

            }
            try {
                if (mob.m_6274_() != null) {
                    mob.m_6274_().m_21936_(MemoryModuleType.f_26372_);
                    try { mob.m_6274_().m_21936_(MemoryModuleType.f_26381_); } catch (Throwable ignored) {}
                    try { mob.m_6274_().m_21936_(MemoryModuleType.f_26382_); } catch (Throwable ignored) {}
                }
            } catch (Throwable ignored) {

            }
        }

        private static void applyOrUpdateAggressionAttributes(Mob mob, int amplifier) {
            if (mob == null) return;
            // Amplifier 0 is the effect's first level. It gets no modifiers, and any that were
            // left are removed.
            if (amplifier <= 0) {
                removeAggressionAttributes(mob);
                return;
            }
            // Amplifier 1 gives +3 attack by ADDITION and a 0.2 MULTIPLY_TOTAL speed modifier;
            // amplifier 2 gives +6 and 0.4.
            double rawAttackBonus = 3.0D * amplifier;
            double attackBonus = Math.min(rawAttackBonus, MAX_ATTACK_BONUS);

            double rawSpeedMultiplier = 0.2D * amplifier;
            double speedMultiplier = Math.min(rawSpeedMultiplier, MAX_SPEED_MULT);

            try {
                AttributeInstance attAttack = mob.m_21051_(Attributes.f_22281_);
                if (attAttack != null) {
                    // Removing by UUID first means the tick-by-tick calls replace the modifier
                    // with one for the current amplifier instead of stacking copies.
                    try { attAttack.m_22120_(ATTR_UUID_ATTACK); } catch (Throwable ignored) {}
                    AttributeModifier attackMod = new AttributeModifier(
                            ATTR_UUID_ATTACK,
                            "sardine.aggression.attack",
                            attackBonus,
                            AttributeModifier.Operation.ADDITION
                    );
                    attAttack.m_22118_(attackMod);
                }
            } catch (Throwable ignored) {}

            try {
                AttributeInstance attSpeed = mob.m_21051_(Attributes.f_22279_);
                if (attSpeed != null) {
                    try { attSpeed.m_22120_(ATTR_UUID_SPEED); } catch (Throwable ignored) {}
                    AttributeModifier speedMod = new AttributeModifier(
                            ATTR_UUID_SPEED,
                            "sardine.aggression.speed",
                            speedMultiplier,
                            AttributeModifier.Operation.MULTIPLY_TOTAL
                    );
                    attSpeed.m_22118_(speedMod);
                }
            } catch (Throwable ignored) {}
        }

        /**
         * Removes both modifiers by UUID. A missing attribute leaves the mob as it is.
         */
        private static void removeAggressionAttributes(Mob mob) {
            if (mob == null) return;
            try {
                AttributeInstance attAttack = mob.m_21051_(Attributes.f_22281_);
                if (attAttack != null) {
                    try { attAttack.m_22120_(ATTR_UUID_ATTACK); } catch (Throwable ignored) {}
                }
            } catch (Throwable ignored) {}
            try {
                AttributeInstance attSpeed = mob.m_21051_(Attributes.f_22279_);
                if (attSpeed != null) {
                    try { attSpeed.m_22120_(ATTR_UUID_SPEED); } catch (Throwable ignored) {}
                }
            } catch (Throwable ignored) {}
        }

        @SubscribeEvent
        public static void onMobChangeTarget(LivingChangeTargetEvent event) {
            // Returns for a Mob whose level has f_46443_ set. A non-Mob falls through to the null
            // check below and returns there.
            if (event.getEntity() instanceof Mob mob && mob.m_9236_() != null && mob.m_9236_().f_46443_) return;

            LivingEntity newTarget = (event.getNewTarget() instanceof LivingEntity) ? (LivingEntity) event.getNewTarget() : null;
            Mob mob = (event.getEntity() instanceof Mob) ? (Mob) event.getEntity() : null;
            if (mob == null) return;
            // A false add means this mob is already being handled further up the stack, so the
            // nested event passes through uncancelled.
            if (!REENTER_GUARD.add(mob)) return;

            try {
                // Players for which m_7500_ or m_5833_ holds are refused to every mob.
                // isInvalidPlayerTarget applies the same test elsewhere.
                if (newTarget instanceof Player player && (player.m_7500_() || player.m_5833_())) {
                    event.setCanceled(true);
                    clearTargetAndStop(mob);
                    return;
                }

                // An afflicted target is allowed unless the mob is an unafflicted creeper, or a
                // tamable aimed at the player it m_21830_s. The return skips all rules below,
                // including the sticky-target rule, so an afflicted mob may switch freely between
                // afflicted targets.
                if (newTarget != null && newTarget.m_21023_(ModEffects.AGGRESSION.get())) {
                    if (mob instanceof Creeper && !mob.m_21023_(ModEffects.AGGRESSION.get())) {
                        event.setCanceled(true);
                        clearTargetAndStop(mob);
                        return;
                    }
                    if (mob instanceof TamableAnimal tamable && newTarget instanceof Player player && tamable.m_21830_(player)) {
                        event.setCanceled(true);
                        clearTargetAndStop(mob);
                        return;
                    }
                    return;
                }

                // Everything below applies only to afflicted mobs. Unafflicted mobs keep any other
                // change.
                if (!mob.m_21023_(ModEffects.AGGRESSION.get())) return;

                LivingEntity currentTarget = mob.m_5448_();
                // An afflicted mob keeps a current target that passes these checks. Only the
                // entity stored in PENDING_ATTACKER may replace it, which also refuses a change to
                // null other than clearTargetAndStop's. Anything else is cancelled and the old
                // target set again.
                if (currentTarget != null && currentTarget.m_6084_() && !currentTarget.m_213877_()) {
                    boolean allowChangeBecauseOfAttack = false;
                    LivingEntity pending = PENDING_ATTACKER.get(mob);
                    if (pending != null && pending == newTarget) {
                        allowChangeBecauseOfAttack = true;
                        PENDING_ATTACKER.remove(mob);
                    }

                    if (!allowChangeBecauseOfAttack) {
                        event.setCanceled(true);
                        mob.m_6710_(currentTarget);
                        return;
                    }
                }

                // The target here is unafflicted, because afflicted ones returned earlier. Such a
                // creeper is refused to any non-creeper afflicted mob.
                if (newTarget instanceof Creeper && !(mob instanceof Creeper)) {
                    event.setCanceled(true);
                    clearTargetAndStop(mob);
                    return;
                }

                // An afflicted pet with no owner may take any target left. One with an owner is
                // stopped from turning on that owner or on pets that m_21830_ the same owner.
                if (mob instanceof TamableAnimal afflictedPet && afflictedPet.m_21023_(ModEffects.AGGRESSION.get())) {
                    LivingEntity owner = afflictedPet.m_269323_();
                    if (owner == null) {
                        return;
                    }

                    if (newTarget == owner) {
                        event.setCanceled(true);
                        clearTargetAndStop(mob);
                        return;
                    }

                    if (newTarget instanceof TamableAnimal otherPet && otherPet.m_21830_(owner)) {
                        event.setCanceled(true);
                        clearTargetAndStop(mob);
                        return;
                    }
                }

            } finally {
                // The finally releases the guard on every early return as well, so the next change
                // for this mob is processed.
                REENTER_GUARD.remove(mob);
            }
        }

        @SubscribeEvent
        public static void onLivingTick(LivingEvent.LivingTickEvent event) {
            LivingEntity entity = event.getEntity();
            Level lvl = entity.m_9236_();
            if (lvl == null || lvl.f_46443_) return;

            // Works in three stages: AGGRESSION transitions, then TRANQUILITY transitions, then
            // target upkeep.
            boolean hasAgg = entity.m_21023_(ModEffects.AGGRESSION.get());
            // On the first tick of AGGRESSION, TRANQUILITY is removed, the modifiers are set for
            // the amplifier, and a tamable with m_21827_ set has it cleared with m_21839_(false).
            if (hasAgg && !HAD_AGGRESSION.contains(entity)) {
                if (entity.m_21023_(ModEffects.TRANQUILITY.get())) {
                    entity.m_21195_(ModEffects.TRANQUILITY.get());
                }
                HAD_AGGRESSION.add(entity);
                if (entity instanceof Mob mob) {
                    int amplifier = entity.m_21124_(ModEffects.AGGRESSION.get()).m_19564_();
                    if (amplifier > 0) applyOrUpdateAggressionAttributes(mob, amplifier);
                    else removeAggressionAttributes(mob);

                    if (mob instanceof TamableAnimal ta) {
                        try {
                            if (ta.m_21827_()) ta.m_21839_(false);
                        } catch (Throwable ignored) {}
                    }
                }
            } else if (!hasAgg && HAD_AGGRESSION.contains(entity)) {
                // AGGRESSION ended since the last tick, so the marker and both modifiers are
                // removed.
                HAD_AGGRESSION.remove(entity);
                if (entity instanceof Mob mob) {
                    removeAggressionAttributes(mob);
                }
            } else if (hasAgg && entity instanceof Mob mob) {
                // Later ticks reapply the modifiers every tick, so a changed amplifier takes
                // effect at once, and they keep m_21827_ cleared.
                int amplifier = entity.m_21124_(ModEffects.AGGRESSION.get()).m_19564_();
                applyOrUpdateAggressionAttributes(mob, amplifier);
                if (mob instanceof TamableAnimal ta) {
                    try {
                        if (ta.m_21827_()) ta.m_21839_(false);
                    } catch (Throwable ignored) {}
                }
            }

            boolean hasTranquil = entity.m_21023_(ModEffects.TRANQUILITY.get());
            // Runs once per TRANQUILITY spell. Both branches drop pending entries naming the
            // entity and stop nearby mobs aimed at it; only a Mob also loses its own target.
            if (hasTranquil && !HAD_TRANQUILITY.contains(entity)) {
                HAD_TRANQUILITY.add(entity);

                // if entity is Mob, clear its target and drop PENDING_ATTACKER entries pointing at it; nearby mobs stop targeting it
                if (entity instanceof Mob calmedMob) {
                    clearTargetAndStop(calmedMob);

                    // Iterating a Collections.synchronizedMap view requires holding the map's
                    // lock. The iterator's remove deletes entries without a
                    // ConcurrentModificationException.
                    synchronized (PENDING_ATTACKER) {
                        Iterator<Map.Entry<Mob, LivingEntity>> it = PENDING_ATTACKER.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Mob, LivingEntity> e = it.next();
                            if (e.getValue() == calmedMob) {
                                it.remove();
                            }
                        }
                    }

                    List<Mob> nearby = lvl.m_6443_(Mob.class,
                            calmedMob.m_20191_().m_82400_(CLEAR_TARGETERS_RADIUS),
                            m -> m.m_5448_() == calmedMob);
                    for (Mob m : nearby) clearTargetAndStop(m);

                } else {
                    List<Mob> nearby = lvl.m_6443_(Mob.class,
                            entity.m_20191_().m_82400_(CLEAR_TARGETERS_RADIUS),
                            m -> m.m_5448_() == entity);
                    for (Mob m : nearby) clearTargetAndStop(m);

                    synchronized (PENDING_ATTACKER) {
                        Iterator<Map.Entry<Mob, LivingEntity>> it = PENDING_ATTACKER.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Mob, LivingEntity> e = it.next();
                            if (e.getValue() == entity) {
                                it.remove();
                            }
                        }
                    }
                }

            } else if (!hasTranquil && HAD_TRANQUILITY.contains(entity)) {
                // Clearing the marker lets a later TRANQUILITY spell run this clearing again.
                HAD_TRANQUILITY.remove(entity);
            }

            // In both branches, a target that fails m_6084_, passes m_213877_, or is an invalid
            // player is dropped first. An afflicted mob then picks a candidate at the index that
            // m_217043_().m_188503_ returns for the list size.
            if (entity.m_21023_(ModEffects.AGGRESSION.get())) {
                if (entity instanceof Mob mob) {
                    LivingEntity currentTarget = mob.m_5448_();

                    if (currentTarget != null && (!currentTarget.m_6084_() || currentTarget.m_213877_() || isInvalidPlayerTarget(currentTarget))) {
                        clearTargetAndStop(mob);
                        currentTarget = null;
                    }

                    if (currentTarget == null) {
                        List<LivingEntity> candidates = mob.m_9236_().m_6443_(
                                LivingEntity.class,
                                mob.m_20191_().m_82400_(TARGET_RANGE),
                                target -> isValidTargetForAfflicted(mob, target)
                        );
                        if (!candidates.isEmpty()) {
                            int idx = mob.m_217043_().m_188503_(candidates.size());
                            LivingEntity chosen = candidates.get(idx);
                            mob.m_6710_(chosen);
                        }
                    }
                }
            } else {
                // An unafflicted mob with no target searches TARGET_RANGE for afflicted entities
                // and takes the first that isValidAttackerTargetPair accepts.
                if (entity instanceof Mob mob) {
                    LivingEntity currentTarget = mob.m_5448_();

                    if (currentTarget != null && (!currentTarget.m_6084_() || currentTarget.m_213877_() || isInvalidPlayerTarget(currentTarget))) {
                        clearTargetAndStop(mob);
                        currentTarget = null;
                    }

                    if (currentTarget == null) {
                        List<LivingEntity> victims = mob.m_9236_().m_6443_(
                                LivingEntity.class,
                                mob.m_20191_().m_82400_(TARGET_RANGE),
                                candidate -> candidate.m_21023_(ModEffects.AGGRESSION.get())
                        );
                        if (!victims.isEmpty()) {
                            // The scan starts at a random offset and wraps around: with 4 victims
                            // and start 2, it tries indices 2, 3, 0 and 1 in that order.
                            int start = mob.m_217043_().m_188503_(victims.size());
                            for (int i = 0; i < victims.size(); i++) {
                                LivingEntity victim = victims.get((start + i) % victims.size());
                                if (!isValidAttackerTargetPair(mob, victim)) continue;
                                mob.m_6710_(victim);
                                return;
                            }
                        }
                    }
                }
            }
        }

        @SubscribeEvent
        public static void onAttacked(LivingAttackEvent event) {
            LivingEntity victim = event.getEntity();
            if (victim.m_9236_() == null || victim.m_9236_().f_46443_) return;

            // A mob hit through a living m_7639_ source turns on that attacker, whether or not it
            // is afflicted. It does not if the pair check fails, if the attacker fails m_6084_ or
            // passes m_213877_, or if the mob is a tamable and the attacker is the player it
            // m_21830_s.
            if (victim instanceof Mob mob) {
                if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
                    LivingEntity current = mob.m_5448_();
                    // A stale current target is cleared even when the retarget below is then
                    // refused.
                    if (current != null && (!current.m_6084_() || current.m_213877_())) {
                        clearTargetAndStop(mob);
                    }

                    if (!isValidAttackerTargetPair(mob, attacker)) return;
                    if (!attacker.m_6084_() || attacker.m_213877_()) return;

                    if (mob instanceof TamableAnimal tamable && attacker instanceof Player player) {
                        if (tamable.m_21830_(player)) return;
                    }

                    // This must be recorded before m_6710_, since onMobChangeTarget reads it to
                    // allow the switch. Only an afflicted mob's switch reads and uses it up, so
                    // none is kept for others.
                    if (mob.m_21023_(ModEffects.AGGRESSION.get())) PENDING_ATTACKER.put(mob, attacker);
                    mob.m_6710_(attacker);
                }
            }
        }

        @SubscribeEvent
        public static void onDeath(LivingDeathEvent event) {
            LivingEntity dead = event.getEntity();
            Level level = dead.m_9236_();
            if (level == null || level.f_46443_) return;

            // Mobs within CLEAR_TARGETERS_RADIUS still aimed at the dead entity are stopped.
            List<Mob> nearby = level.m_6443_(Mob.class,
                    dead.m_20191_().m_82400_(CLEAR_TARGETERS_RADIUS),
                    m -> m.m_5448_() == dead);

            for (Mob m : nearby) {
                clearTargetAndStop(m);
            }
        }

        @SubscribeEvent
        public static void onLivingHurt(LivingHurtEvent event) {
            LivingEntity entity = event.getEntity();
            if (entity == null || entity.m_9236_() == null || entity.m_9236_().f_46443_) return;

            // Only afflicted Mobs at amplifier 1 or above get the reduction. Players and
            // first-level effects take the full amount.
            if (!(entity instanceof Mob)) return;

            if (!entity.m_21023_(ModEffects.AGGRESSION.get())) return;
            int amplifier = entity.m_21124_(ModEffects.AGGRESSION.get()).m_19564_();
            if (amplifier <= 0) return;

            // Amplifier 2 gives 0.4, so 10 damage becomes 6. Amplifier 4 gives 0.8, which is
            // capped to 0.7, so 10 becomes about 3. The max with 0 keeps the amount from going
            // negative.
            double rawReduction = 0.2D * amplifier;
            double reduction = Math.min(rawReduction, MAX_DAMAGE_REDUCTION);

            float original = event.getAmount();
            float reduced = (float) Math.max(0.0D, original * (1.0D - reduction));
            event.setAmount(reduced);
        }

        /**
         * Used by onAttacked and by the unafflicted victim search. The candidate must pass
         * m_6084_, fail m_213877_, and be neither the mob itself nor an invalid player. Afflicted
         * candidates are refused to unafflicted creepers, creepers are refused to non-creepers,
         * and a tamable's m_21830_ player is refused to that tamable.
         */
        private static boolean isValidAttackerTargetPair(Mob attacker, LivingEntity candidate) {
            if (!candidate.m_6084_() || candidate.m_213877_()) return false;
            if (candidate == attacker) return false;

            if (isInvalidPlayerTarget(candidate)) return false;

            if (candidate.m_21023_(ModEffects.AGGRESSION.get()) && attacker instanceof Creeper && !attacker.m_21023_(ModEffects.AGGRESSION.get())) {
                return false;
            }

            if (candidate instanceof Creeper && !(attacker instanceof Creeper)) {
                return false;
            }

            if (candidate instanceof Player player && attacker instanceof TamableAnimal tamable && tamable.m_21830_(player)) {
                return false;
            }

            return true;
        }

        /**
         * Used only for afflicted searchers. It has the same liveness, self, player and creeper
         * checks, plus the owner and sibling-pet exclusion. It has no afflicted-candidate creeper
         * rule, because that rule needs an unafflicted creeper doing the search.
         */
        private static boolean isValidTargetForAfflicted(Mob attacker, LivingEntity candidate) {
            if (candidate == attacker) return false;
            if (!candidate.m_6084_() || candidate.m_213877_()) return false;

            if (isInvalidPlayerTarget(candidate)) return false;

            if (attacker instanceof TamableAnimal afflictedPet && afflictedPet.m_21023_(ModEffects.AGGRESSION.get())) {
                LivingEntity owner = afflictedPet.m_269323_();
                if (owner != null) {
                    if (candidate == owner) return false;
                    if (candidate instanceof TamableAnimal otherPet && otherPet.m_21830_(owner)) return false;
                }
            }

            if (candidate instanceof Creeper && !(attacker instanceof Creeper)) return false;

            return true;
        }

        /**
         * True only for a Player for which m_7500_ or m_5833_ holds, which is the same test
         * onMobChangeTarget applies to a new Player target.
         */
        private static boolean isInvalidPlayerTarget(LivingEntity entity) {
            if (entity instanceof Player p) return p.m_7500_() || p.m_5833_();
            return false;
        }
    }
}
