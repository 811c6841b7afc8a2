package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.effect;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.particle.ParticleManager;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.sound.ModSounds;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.util.ModDamageSources;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Toxin effect: periodic damage plus spread to nearby entities. Per-entity state lives in
 * persistent NBT under the keys below, shared with ModEvents.
 */
public class ToxinMobEffect extends MobEffect {

    // NBT keys
    public static final String NBT_KEY_INITIAL_DURATION = "sardine_toxin_initial_duration";
    public static final String NBT_KEY_INITIAL_AMPLIFIER = "sardine_toxin_initial_amplifier";
    public static final String NBT_KEY_LAST_INFECTED = "sardine_toxin_last_infected";

    // Tunables
    public static final int ADD_TICKS_ON_REAPPLY_TOXIN = 600; // added to an existing toxin on reinfection
    /**
     * Compared against world-time differences. An entity infected at world time 1000 cannot be
     * infected again before 1020.
     */
    public static final long INFECTION_COOLDOWN_TICKS = 20L; // per-entity infection cooldown

    /**
     * Caps the damage formula at amplifier 3. Amplifier 3 and above all deal 8.
     */
    private static final float MAX_DAMAGE_POINTS = 8.0F; // cap for tick damage
    private static final long TICK_INTERVAL = 100L; // tick damage interval (ticks) = 5s

    // Infection particle settings (purple dust)
    private static final Vector3f DUST_COLOR = new Vector3f(0.47058824F, 0.21960784F, 0.5882353F);
    private static final float DUST_SIZE = 3.0F;

    private static final int DUST_COUNT = 20;
    private static final double DUST_SPREAD_X = 0.6;
    private static final double DUST_SPREAD_Y = 0.5;
    private static final double DUST_SPREAD_Z = 0.6;
    private static final double DUST_SPEED = 0.15;

    public ToxinMobEffect() {
        super(MobEffectCategory.HARMFUL, 0x783896); // purple color
    }

    public Optional<ResourceLocation> getIcon() {
        return Optional.of(new ResourceLocation("sardinesalchemy", "mob_effect/toxin"));
    }

    /**
     * Tick logic server-side:
     * - every 5s (offset per entity) apply toxin damage of 2*(amp+1), capped at 8
     * - reset the invulnerability timer so the damage always lands
     * - spread toxin to entities within 3 blocks (with chance, line of sight and cooldown)
     * - particle burst on a fresh infection
     */
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // server-side only
        if (entity.m_9236_().m_5776_()) return;
        // No instance means there is nothing to tick and nothing to spread.
        MobEffectInstance inst = entity.m_21124_(this);
        if (inst == null) return;

        // Damage tick scheduling (every 5 seconds) per-entity offset
        long worldTime = entity.m_9236_().m_46467_();
        UUID uuid = entity.m_20148_();
        // floorMod keeps the offset in 0..99 even for negative hashes, so entities fire on
        // different ticks. Offset 37 fires at world times 63, 163, 263 and so on.
        int offset = Math.floorMod(uuid.hashCode(), (int) TICK_INTERVAL);
        // This gate is what limits damage and spread to once per 100 ticks, because m_6584_
        // returns true on every tick.
        if (((worldTime + offset) % TICK_INTERVAL) != 0L) {
            return;
        }

        // Store initial values if not present (backup on apply)
        CompoundTag tag = entity.getPersistentData();
        // Fallback for when the added handler did not store values. Existing values are never
        // overwritten here.
        if (!tag.m_128441_(NBT_KEY_INITIAL_DURATION)) {
            tag.m_128405_(NBT_KEY_INITIAL_DURATION, inst.m_19557_());
            tag.m_128405_(NBT_KEY_INITIAL_AMPLIFIER, inst.m_19564_());
        }

        // Damage: 2 points per level
        float damagePoints = (amplifier + 1) * 2.0F;
        // Damage is 2 for amplifier 0, 6 for amplifier 2, and 8 for amplifier 3 and above.
        damagePoints = Math.min(damagePoints, MAX_DAMAGE_POINTS);

        // Reset hurt resistant timer so the damage is not absorbed by invulnerability frames
        entity.f_19802_ = 0;

        // Apply damage
        entity.m_6469_(ModDamageSources.toxin(entity.m_9236_()), damagePoints);

        // Reset it again so the toxin tick leaves no invulnerability frames of its own
        entity.f_19802_ = 0;

        // Play tick sound (server-level play)
        entity.m_9236_().m_6263_(null,
                entity.m_20185_(),
                entity.m_20186_(),
                entity.m_20189_(),
                ModSounds.TOXIN_TICK.get(),
                SoundSource.PLAYERS,
                0.4F,
                0.9F + entity.m_217043_().m_188501_() * 0.2F);

        // Spread logic if roll succeeds
        double spreadChance = Math.min(0.2 * (amplifier + 1), 0.9);

        // The key is guaranteed present by the block above. The amplifier comes from the live
        // instance rather than the stored initial amplifier.
        int initialDuration = tag.m_128451_(NBT_KEY_INITIAL_DURATION);
        int initialAmplifier = inst.m_19564_();

        // gather nearby living entities
        List<LivingEntity> nearby = entity.m_9236_().m_6443_(LivingEntity.class,
                entity.m_20191_().m_82400_(3.0),
                e -> e != entity && e.m_6084_());

        // Spread chance is 0.2 per level, capped at 0.9. Amplifier 0 gives 20%, amplifier 3 gives
        // 80%, and amplifier 4 and above gives 90%.
        for (LivingEntity other : nearby) {
            // check cooldown
            CompoundTag otherTag = other.getPersistentData();
            // With no timestamp there is no cooldown, so the entity is eligible right away.
            if (otherTag.m_128441_(NBT_KEY_LAST_INFECTED)) {
                long lastInfected = otherTag.m_128454_(NBT_KEY_LAST_INFECTED);
                if ((worldTime - lastInfected) < INFECTION_COOLDOWN_TICKS) continue;
            }

            // Raycast through air to check transmission (simplified)
            Vec3 from = entity.m_20299_(1.0F);
            Vec3 to = other.m_20299_(1.0F);
            ClipContext ctx = new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
            HitResult hit = entity.m_9236_().m_45547_(ctx);
            // Only blocks stop transmission. Fluids are ignored and other entities do not block.
            if (hit != null && hit.m_6662_() == HitResult.Type.BLOCK) {
                // Blocked by a block
                continue;
            }

            // roll chance
            if (entity.m_217043_().m_188500_() < spreadChance) {
                // attempt infection of 'other'
                otherTag.m_128356_(NBT_KEY_LAST_INFECTED, worldTime);

                // The timestamp is written before the effect is added, so the added handler sees
                // the key present and keeps it.
                MobEffectInstance otherInst = other.m_21124_(this);
                if (otherInst == null) {
                    // set matching duration & amplifier
                    other.m_7292_(new MobEffectInstance(this, initialDuration, initialAmplifier, false, true, true));
                    // particles on server
                    if (!entity.m_9236_().f_46443_ && entity.m_9236_() instanceof ServerLevel server) {
                        ParticleManager.spawnServerBurst(server, other);
                    }
                } else {
                    // if present: append +600 ticks to the existing duration, keeping its amplifier
                    int newDuration = otherInst.m_19557_() + ADD_TICKS_ON_REAPPLY_TOXIN;
                    int otherAmplifier = otherInst.m_19564_();
                    other.m_7292_(new MobEffectInstance(this, newDuration, otherAmplifier, false, true, true));
                }
            }
        }
    }

    /**
     * Ticks every game tick; the damage interval is handled in m_6742_.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // The interval check at the top of m_6742_ throttles the work.
        return true;
    }

    /**
     * Spawns infection particles at the entity's chest level.
     * Static method for use from event handlers.
     */
    public static void spawnInfectionParticles(LivingEntity target) {
        // A null target or a client-side level makes this a no-op.
        if (target == null || target.m_9236_().m_5776_()) return;
        if (!(target.m_9236_() instanceof ServerLevel server)) return;

        DustParticleOptions dust = new DustParticleOptions(DUST_COLOR, DUST_SIZE);
        double x = target.m_20185_();
        // Half the height gives the chest. An entity 1.8 tall gets y + 0.9.
        double y = target.m_20186_() + target.m_20206_() * 0.5;
        double z = target.m_20189_();

        server.m_8767_(dust,
                x, y, z,
                DUST_COUNT,
                DUST_SPREAD_X,
                DUST_SPREAD_Y,
                DUST_SPREAD_Z,
                DUST_SPEED);
    }
}
