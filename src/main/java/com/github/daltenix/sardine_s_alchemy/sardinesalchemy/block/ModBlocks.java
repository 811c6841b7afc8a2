/*
 * Registers the nightshade block and gives it a TOXIN effect that spreads to nearby living
 * entities. On a ServerLevel, m_6807_ schedules a block tick at a random delay, and each m_213897_
 * tick spreads TOXIN with the active settings and then schedules the next, so the chain repeats.
 * When the block at a position changes to another block, m_6810_ releases a larger, shorter burst.
 * It skips the burst if m_5707_ recorded a shears break under a dimension-and-position key in a
 * shared static map within a grace window.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.block;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.effect.ModEffects;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.effect.ToxinMobEffect;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.particle.ParticleManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "sardinesalchemy");

    public static final RegistryObject<Block> NIGHTSHADE = BLOCKS.register(
            "nightshade",
            () -> new NightshadeBlock(
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50112_)
                            .m_60955_()
                            .m_60966_()
                            .m_222994_()
                            .m_60918_(SoundType.f_56740_)
                            .m_60953_(state -> 7)
            )
    );

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
    }

    public static class NightshadeBlock extends FlowerBlock {

        private static final int ACTIVE_MIN_DELAY_TICKS = 160;
        private static final int ACTIVE_MAX_DELAY_TICKS = 300;
        private static final int ACTIVE_RADIUS = 4;
        /**
         * Also added to the remaining time of an existing TOXIN instance in spreadToxin, whichever
         * kind of spread triggered it.
         */
        private static final int ACTIVE_DURATION_TICKS = 600;
        private static final int ACTIVE_AMPLIFIER = 0;

        private static final int ON_BREAK_RADIUS = 6;
        private static final int ON_BREAK_DURATION_TICKS = 200;
        private static final int ON_BREAK_AMPLIFIER = 0;

        public NightshadeBlock(BlockBehaviour.Properties props) {
            super(() -> ModEffects.TOXIN.get(), 100, props);
        }

        @Override
        protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
            // Returns true when the state is any listed block and otherwise falls back to the
            // inherited rule, so the list can only widen what is accepted.
            return state.m_60713_(Blocks.f_50069_)
                    || state.m_60713_(Blocks.f_152550_)
                    || state.m_60713_(Blocks.f_50652_)
                    || state.m_60713_(Blocks.f_152551_)
                    || state.m_60713_(Blocks.f_50228_)
                    || state.m_60713_(Blocks.f_50334_)
                    || state.m_60713_(Blocks.f_50122_)
                    || state.m_60713_(Blocks.f_50129_)
                    || state.m_60713_(Blocks.f_50493_)
                    || state.m_60713_(Blocks.f_50546_)
                    || state.m_60713_(Blocks.f_50440_)
                    || state.m_60713_(Blocks.f_50599_)
                    || state.m_60713_(Blocks.f_152549_)
                    || state.m_60713_(Blocks.f_152544_)
                    || state.m_60713_(Blocks.f_152543_)
                    || state.m_60713_(Blocks.f_152541_)
                    || state.m_60713_(Blocks.f_152537_)
                    || super.m_6266_(state, level, pos);
        }

        // Positions broken with shears, so the following removal skips the toxin burst.
        private static final ConcurrentHashMap<String, Long> RECENTLY_SHEARED = new ConcurrentHashMap<>();
        /**
         * A removal counts as shear-caused only within this many ticks of the recorded shear.
         * Sheared at 1000 and removed at 1005 skips the burst; removed at 1006 it does not.
         */
        private static final long SHEAR_GRACE_TICKS = 5L;
        /**
         * Entries older than this are dropped only when a new shear is recorded. An entry from
         * tick 900 is removed at tick 1001 (101 > 100) but kept at tick 1000.
         */
        private static final long CLEANUP_THRESHOLD_TICKS = 100L;

        @Override
        public void m_6807_(BlockState state, Level world, BlockPos pos, BlockState oldState, boolean isMoving) {
            super.m_6807_(state, world, pos, oldState, isMoving);
            // The chain starts only when f_46443_ is false and the level is a ServerLevel, because
            // scheduling needs that level and its random source.
            if (!world.f_46443_ && world instanceof ServerLevel server) {
                scheduleNextActiveSpread(server, pos, server.m_213780_());
            }
        }

        @Override
        public void m_5707_(Level world, BlockPos pos, BlockState state, Player player) {
            if (!world.f_46443_) {
                // Players with the f_35937_ flag on m_150110_ skip both the shear handling and the
                // burst in this method.
                if (!player.m_150110_().f_35937_) {
                    ItemStack held = player.m_21205_();
                    // With shears, a stack of this block's item goes to m_49840_ and the held
                    // stack gets m_41622_(1, ...). The position is then stamped with the current
                    // game time so that the following m_6810_ finds it within SHEAR_GRACE_TICKS.
                    // Cleanup runs after the put, so the fresh entry (age 0) survives it.
                    if (held.m_41720_() instanceof ShearsItem) {
                        m_49840_(world, pos, new ItemStack(m_5456_()));
                        held.m_41622_(1, player, (p) -> p.m_21190_(player.m_7655_()));
                        String key = makePosKey(world, pos);
                        long now = world.m_46467_();
                        RECENTLY_SHEARED.put(key, now);
                        cleanupRecentSheared(now);
                    } else {
                        spreadToxin(world, pos, ON_BREAK_RADIUS, ON_BREAK_DURATION_TICKS, ON_BREAK_AMPLIFIER);
                    }
                }
            }
            super.m_5707_(world, pos, state, player);
        }

        @Override
        public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
            if (!world.f_46443_) {
                // Comparing blocks rather than states ignores changes that keep the same block, so
                // only replacing the nightshade with a different block counts as removal.
                if (state.m_60734_() != newState.m_60734_()) {
                    String key = makePosKey(world, pos);
                    long now = world.m_46467_();
                    Long recorded = RECENTLY_SHEARED.get(key);
                    // A fresh match is consumed, so one shear excuses exactly one removal. A
                    // missing or stale entry falls through to the burst, and the stale entry is
                    // left for cleanupRecentSheared to drop.
                    if (recorded != null && (now - recorded) <= SHEAR_GRACE_TICKS) {
                        RECENTLY_SHEARED.remove(key);
                    } else {
                        spreadToxin(world, pos, ON_BREAK_RADIUS, ON_BREAK_DURATION_TICKS, ON_BREAK_AMPLIFIER);
                    }
                }
            }
            super.m_6810_(state, world, pos, newState, isMoving);
        }

        @Override
        public void m_213897_(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
            if (!world.f_46443_) {
                spreadToxin(world, pos, ACTIVE_RADIUS, ACTIVE_DURATION_TICKS, ACTIVE_AMPLIFIER);
                scheduleNextActiveSpread(world, pos, random);
            }
        }

        private static void scheduleNextActiveSpread(ServerLevel world, BlockPos pos, RandomSource random) {
            int min = ACTIVE_MIN_DELAY_TICKS;
            int max = ACTIVE_MAX_DELAY_TICKS;
            // With 160 and 300 the range is 141. If m_188503_ returns 0 to 140, the delay falls
            // between 160 and 300 ticks. Math.max keeps the bound at least 1 even if min exceeds
            // max.
            int range = Math.max(1, max - min + 1);
            int delay = min + random.m_188503_(range);
            // The tick is scheduled for whatever block the world holds at pos now, read from the
            // level rather than assumed to be this one.
            Block blockAtPos = world.m_8055_(pos).m_60734_();
            world.m_186460_(pos, blockAtPos, delay);
        }

        private static String makePosKey(Level world, BlockPos pos) {
            // The dimension id is part of the key, so the same coordinates in two dimensions never
            // share an entry. m_121878_ turns the position into a single long.
            String dim = world.m_46472_().m_135782_().toString();
            return dim + ":" + pos.m_121878_();
        }

        private static void cleanupRecentSheared(long now) {
            Iterator<Map.Entry<String, Long>> it = RECENTLY_SHEARED.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Long> entry = it.next();
                if (now - entry.getValue() > CLEANUP_THRESHOLD_TICKS) {
                    it.remove();
                }
            }
        }

        private void spreadToxin(Level world, BlockPos pos, int radius, int durationTicks, int amplifier) {
            // One timestamp serves every entity in this call, both for the cooldown test and for
            // the stamp written afterwards.
            long worldTime = world.m_46467_();
            AABB box = new AABB(pos).m_82400_(radius);
            List<LivingEntity> nearby = world.m_6443_(LivingEntity.class, box, e -> e.m_6084_());
            Vec3 from = Vec3.m_82512_(pos);
            for (LivingEntity other : nearby) {
                CompoundTag otherTag = other.getPersistentData();
                // Entities stamped less than ToxinMobEffect.INFECTION_COOLDOWN_TICKS ago are
                // skipped. An entity that was never stamped has no key and goes on.
                if (otherTag.m_128441_(ToxinMobEffect.NBT_KEY_LAST_INFECTED)) {
                    long lastInfected = otherTag.m_128454_(ToxinMobEffect.NBT_KEY_LAST_INFECTED);
                    if (worldTime - lastInfected < ToxinMobEffect.INFECTION_COOLDOWN_TICKS) continue;
                }
                Vec3 to = other.m_20299_(1.0F);
                // A ray from the block point to each entity uses collider shapes and ignores
                // fluids. Any block hit marks the entity as shielded, and it is skipped.
                ClipContext ctx = new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null);
                HitResult hit = world.m_45547_(ctx);
                boolean blocked = hit != null && hit.m_6662_() == HitResult.Type.BLOCK;
                if (blocked) continue;
                MobEffectInstance existing = other.m_21124_(ModEffects.TOXIN.get());
                // A newly affected entity gets the spread's own duration and amplifier. One
                // already affected keeps its amplifier and gains ACTIVE_DURATION_TICKS on top of
                // what remains, so 150 ticks left becomes 750.
                if (existing == null) {
                    other.m_7292_(new MobEffectInstance(ModEffects.TOXIN.get(), durationTicks, amplifier, false, true, true));
                } else {
                    int newDuration = existing.m_19557_() + ACTIVE_DURATION_TICKS;
                    int amp = existing.m_19564_();
                    other.m_7292_(new MobEffectInstance(ModEffects.TOXIN.get(), newDuration, amp, false, true, true));
                }
                // Only entities that were actually affected are stamped, so skipped or shielded
                // ones can still be reached by the next spread.
                other.getPersistentData().m_128356_(ToxinMobEffect.NBT_KEY_LAST_INFECTED, worldTime);
                if (world instanceof ServerLevel server) {
                    ParticleManager.spawnServerBurst(server, other);
                }
            }
        }

        @Override
        public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
            super.m_214162_(state, level, pos, random);
            // About one call in three spawns particles, given that m_188503_(3) returns 0 to 2.
            if (random.m_188503_(3) == 0) {
                ParticleManager.spawnClientAmbient(level, pos, random);
            }
        }
    }
}
