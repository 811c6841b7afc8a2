/*
 * Keeps toxin bookkeeping in each entity's persistent data and spreads toxin when a host dies.
 * Adding toxin records its duration and amplifier for chain spread and starts the infection
 * cooldown; removing it, or a player respawning after death, clears those values. Milk handling is
 * a start, finish and stop trio: start saves the live toxin under separate keys, finish re-adds it
 * after the milk has cleared effects, and stop discards the saved pair. On death, a toxin host
 * passes its recorded toxin to nearby living entities it can see, or extends toxin they already
 * carry.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.event;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.effect.ModEffects;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.effect.ToxinMobEffect;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.sound.ModSounds;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sardinesalchemy", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEvents {

    /**
     * Milk-restore keys, separate from the initial-value keys so milk handling never disturbs
     * chain propagation.
     */
    private static final String SAVED_DURATION_KEY = "sardine_toxin_saved_duration";
    private static final String SAVED_AMPLIFIER_KEY = "sardine_toxin_saved_amplifier";

    // When toxin is added, save its initial duration/amplifier.
    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        MobEffectInstance instance = event.getEffectInstance();
        if (instance == null) return;
        if (!(event.getEntity() instanceof LivingEntity)) return;
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return; // server only

        // Only the registered toxin effect is handled; every other effect passes through
        // untouched.
        if (instance.m_19544_() == ModEffects.TOXIN.get()) {
            CompoundTag tag = entity.getPersistentData();
            // Save initial values for chain propagation
            tag.m_128405_(ToxinMobEffect.NBT_KEY_INITIAL_DURATION, instance.m_19557_());
            // These are overwritten on each toxin add, so chain spread copies the values from the
            // most recent add.
            tag.m_128405_(ToxinMobEffect.NBT_KEY_INITIAL_AMPLIFIER, instance.m_19564_());

            // Start the infection cooldown if no timestamp exists yet
            if (!tag.m_128441_(ToxinMobEffect.NBT_KEY_LAST_INFECTED)) {
                // Set only when absent, so an older timestamp is kept; since spread skips targets
                // stamped under 20 ticks ago, a fresh host is briefly immune to reinfection.
                tag.m_128356_(ToxinMobEffect.NBT_KEY_LAST_INFECTED, entity.m_9236_().m_46467_());
            }
            // Play contract sound quietly
            entity.m_9236_().m_6263_(null,
                    entity.m_20185_(),
                    entity.m_20186_(),
                    entity.m_20189_(),
                    ModSounds.TOXIN_CONTRACT.get(),
                    SoundSource.PLAYERS,
                    0.15F,
                    0.9F + entity.m_217043_().m_188501_() * 0.2F);
        }
    }

    // Clean up NBT when effect removed
    @SubscribeEvent
    public static void onEffectRemoved(MobEffectEvent.Remove event) {
        MobEffectInstance instance = event.getEffectInstance();
        if (instance == null) return;
        if (!(event.getEntity() instanceof LivingEntity)) return;
        LivingEntity entity = event.getEntity();

        if (instance.m_19544_() == ModEffects.TOXIN.get()) {
            CompoundTag tag = entity.getPersistentData();
            tag.m_128473_(ToxinMobEffect.NBT_KEY_INITIAL_DURATION);
            // The cooldown timestamp is left in place; ToxinMobEffect writes the initial values
            // again on its next damage tick if the effect is still present.
            tag.m_128473_(ToxinMobEffect.NBT_KEY_INITIAL_AMPLIFIER);
        }
    }

    // If an entity starts drinking milk while toxin active: save toxin instance so we can reapply after use finish
    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof LivingEntity)) return;
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;

        if (event.getItem().m_41720_() == Items.f_42455_) { // vanilla milk bucket: Items.MILK_BUCKET
            // Nothing is saved when toxin is not active, so the finish handler returns early at
            // its key check.
            MobEffectInstance inst = entity.m_21124_(ModEffects.TOXIN.get());
            if (inst != null) {
                CompoundTag tag = entity.getPersistentData();
                tag.m_128405_(SAVED_DURATION_KEY, inst.m_19557_());
                tag.m_128405_(SAVED_AMPLIFIER_KEY, inst.m_19564_());
            }
        }
    }

    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof LivingEntity)) return;
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;

        if (event.getItem().m_41720_() == Items.f_42455_) {
            CompoundTag tag = entity.getPersistentData();
            // No saved duration means toxin was not active when drinking began, or the drink was
            // stopped.
            if (!tag.m_128441_(SAVED_DURATION_KEY)) return;

            int savedDuration = tag.m_128451_(SAVED_DURATION_KEY);
            int savedAmplifier = tag.m_128451_(SAVED_AMPLIFIER_KEY);

            // The keys are cleared before re-adding so a later drink starts with nothing saved.
            tag.m_128473_(SAVED_DURATION_KEY);
            tag.m_128473_(SAVED_AMPLIFIER_KEY);

            // Toxin with 20 or fewer ticks left is dropped, e.g. 15 saved ticks are not restored
            // while 400 are restored as 400, the value saved at start rather than what remained at
            // finish.
            if (savedDuration > 20) {
                // Re-adding fires the Added handler, which records this duration and amplifier as
                // the new initial values and plays the contract sound.
                entity.m_7292_(new MobEffectInstance(
                        ModEffects.TOXIN.get(),
                        savedDuration,
                        savedAmplifier,
                        false,
                        true,
                        true
                ));
            }
        }
    }

    @SubscribeEvent
    public static void onItemUseStop(LivingEntityUseItemEvent.Stop event) {
        if (!(event.getEntity() instanceof LivingEntity)) return;
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;

        if (event.getItem().m_41720_() == Items.f_42455_) {
            CompoundTag tag = entity.getPersistentData();
            // Dropping the pair keeps an abandoned drink from leaving values for a later finish to
            // restore.
            tag.m_128473_(SAVED_DURATION_KEY);
            tag.m_128473_(SAVED_AMPLIFIER_KEY);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // If player died, don't carry over stored toxin values
        if (!event.isWasDeath()) return;
        // Both the respawned and the original player are cleared so neither keeps toxin values;
        // the cooldown timestamp is not touched.
        if (event.getEntity() instanceof LivingEntity) {
            LivingEntity newPlayer = event.getEntity();
            CompoundTag tag = newPlayer.getPersistentData();
            tag.m_128473_(ToxinMobEffect.NBT_KEY_INITIAL_DURATION);
            tag.m_128473_(ToxinMobEffect.NBT_KEY_INITIAL_AMPLIFIER);
            tag.m_128473_(SAVED_DURATION_KEY);
            tag.m_128473_(SAVED_AMPLIFIER_KEY);
        }
        if (event.getOriginal() instanceof LivingEntity) {
            LivingEntity oldPlayer = event.getOriginal();
            CompoundTag tag = oldPlayer.getPersistentData();
            tag.m_128473_(ToxinMobEffect.NBT_KEY_INITIAL_DURATION);
            tag.m_128473_(ToxinMobEffect.NBT_KEY_INITIAL_AMPLIFIER);
            tag.m_128473_(SAVED_DURATION_KEY);
            tag.m_128473_(SAVED_AMPLIFIER_KEY);
        }
    }

    // When a toxin-host dies, infect nearby living entities in line of sight with its initial toxin duration/amplifier.
    // Entities that already have toxin get extra ticks instead.
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof LivingEntity)) return;
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return; // server-only

        MobEffectInstance inst = entity.m_21124_(ModEffects.TOXIN.get());
        if (inst == null) return;

        CompoundTag tag = entity.getPersistentData();
        // Without a recorded value the host's remaining toxin is used, e.g. 300 ticks left spreads
        // 300 ticks.
        int initialDuration = tag.m_128441_(ToxinMobEffect.NBT_KEY_INITIAL_DURATION)
                ? tag.m_128451_(ToxinMobEffect.NBT_KEY_INITIAL_DURATION)
                : inst.m_19557_();
        int initialAmplifier = tag.m_128441_(ToxinMobEffect.NBT_KEY_INITIAL_AMPLIFIER)
                ? tag.m_128451_(ToxinMobEffect.NBT_KEY_INITIAL_AMPLIFIER)
                : inst.m_19564_();

        long worldTime = entity.m_9236_().m_46467_();

        // gather nearby living entities within radius 6
        double radius = 6.0;
        // The host's bounding box is grown by 6 on every side, so this is a box, not a sphere; the
        // filter drops the host itself and entities that fail m_6084_.
        List<LivingEntity> nearby = entity.m_9236_().m_6443_(LivingEntity.class,
                entity.m_20191_().m_82400_(radius),
                e -> e != entity && e.m_6084_());

        for (LivingEntity other : nearby) {
            CompoundTag otherTag = other.getPersistentData();
            if (otherTag.m_128441_(ToxinMobEffect.NBT_KEY_LAST_INFECTED)) {
                long lastInfected = otherTag.m_128454_(ToxinMobEffect.NBT_KEY_LAST_INFECTED);
                // With the 20-tick cooldown, an entity stamped at world time 1000 is skipped until
                // time 1020.
                if ((worldTime - lastInfected) < ToxinMobEffect.INFECTION_COOLDOWN_TICKS) continue;
            }

            // check raycast
            Vec3 from = entity.m_20299_(1.0F);
            Vec3 to = other.m_20299_(1.0F);
            // Only block collision shapes stop the ray; fluids are ignored, and the ray runs
            // between both entities' m_20299_(1.0F) points.
            ClipContext ctx = new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
            HitResult hit = entity.m_9236_().m_45547_(ctx);
            // Unlike the tick spread in ToxinMobEffect there is no chance roll here, so every seen
            // entity past its cooldown is infected.
            if (hit != null && hit.m_6662_() == HitResult.Type.BLOCK) continue;

            // apply toxin with matching duration/amplifier, or extend an existing one
            MobEffectInstance otherInst = other.m_21124_(ModEffects.TOXIN.get());
            if (otherInst == null) {
                // New victims get the host's initial values, not its remaining duration.
                other.m_7292_(new MobEffectInstance(ModEffects.TOXIN.get(), initialDuration, initialAmplifier, false, true, true));
            } else {
                // Existing toxin keeps its amplifier and gains 600 ticks, e.g. 200 left becomes
                // 800 at the same level.
                int newDuration = otherInst.m_19557_() + ToxinMobEffect.ADD_TICKS_ON_REAPPLY_TOXIN;
                int existingAmplifier = otherInst.m_19564_();
                other.m_7292_(new MobEffectInstance(ModEffects.TOXIN.get(), newDuration, existingAmplifier, false, true, true));
            }

            // update infection timestamp
            other.getPersistentData().m_128356_(ToxinMobEffect.NBT_KEY_LAST_INFECTED, worldTime);

            // spawn purple dust particles on chain reaction
            ToxinMobEffect.spawnInfectionParticles(other);
        }

        // cleanup stored initial values on death to avoid stale state
        tag.m_128473_(ToxinMobEffect.NBT_KEY_INITIAL_DURATION);
        // Cleared after the loop because the loop works from the local copies read above.
        tag.m_128473_(ToxinMobEffect.NBT_KEY_INITIAL_AMPLIFIER);
    }
}
