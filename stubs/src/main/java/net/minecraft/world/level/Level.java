// Stand-in for the host (Minecraft 1.20.1): a level of blocks and entities that ticks. Sounds and
// particles are recorded rather than played. A client level animates its blocks as it ticks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class Level implements BlockGetter {
    public final boolean f_46443_;
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<DustParticleOptions> particles = new ArrayList<>();
    protected final RandomSource random = new RandomSource(0L);
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public long m_46467_() {
        return gameTime;
    }

    public RandomSource m_213780_() {
        return random;
    }

    public ResourceKey<Level> m_46472_() {
        // Every level here reports the overworld, whatever it stands for.
        return new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld"));
    }

    public RegistryAccess m_9598_() {
        return new RegistryAccess();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.defaultBlockState());
    }

    /** The old block hears of its removal once the new one stands, then the new one of its placing. */
    public boolean setBlock(BlockPos pos, BlockState state) {
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        blocks.put(pos, state);
        // The game runs these hooks only on the server, with flags and neighbor updates; here they
        // run on a client level too.
        old.m_60734_().m_6810_(old, this, pos, state, false);
        state.m_60734_().m_6807_(state, this, pos, old, false);
        return true;
    }

    public void playerBreakBlock(Player player, BlockPos pos) {
        BlockState state = m_8055_(pos);
        state.m_60734_().m_5707_(this, pos, state, player);
        setBlock(pos, Blocks.f_50016_.defaultBlockState());
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /** The respawned player replaces the old one, which is cloned into it. */
    public Player respawn(Player old) {
        Player player = new Player(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, old.m_21223_() <= 0.0F));
        addFreshEntity(player);
        return player;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().intersects(box)
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** Walks the segment in sixteenths of a block and stops at the first block with collision. */
    public HitResult m_45547_(ClipContext context) {
        // The game traces exact shapes; here any colliding block is a full cube, hit at the first
        // sample inside it, up to a sixteenth past its face.
        int steps = Math.max(1, (int) Math.ceil(context.from().distanceTo(context.to()) * 16));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = context.from().lerp(context.to(), i / (double) steps);
            if (m_8055_(BlockPos.containing(point)).m_60734_().hasCollision) {
                return new HitResult(HitResult.Type.BLOCK, point);
            }
        }
        return new HitResult(HitResult.Type.MISS, context.to());
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void m_7106_(DustParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
    }

    public void tick() {
        gameTime++;
        tickBlocks();
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::m_213877_);
    }

    protected void tickBlocks() {
        if (f_46443_) {
            // The game animates only random blocks near the player; here every stored block
            // animates each tick.
            Map.copyOf(blocks).forEach((pos, state) -> state.m_60734_().m_214162_(state, this, pos, random));
        }
    }
}
