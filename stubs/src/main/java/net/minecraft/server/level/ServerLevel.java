// Stand-in for the host (Minecraft 1.20.1): the server's level, with scheduled block ticks and
// particles sent to its players.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final List<ScheduledTick> scheduled = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduled.add(new ScheduledTick(pos, block, gameTime + delay));
    }

    public int m_8767_(DustParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(particle);
        return count;
    }

    /** A due tick runs only while its block still stands at its position. */
    @Override
    protected void tickBlocks() {
        for (ScheduledTick tick : List.copyOf(scheduled)) {
            if (tick.due() <= gameTime) {
                scheduled.remove(tick);
                BlockState state = m_8055_(tick.pos());
                if (state.m_60734_() == tick.block()) {
                    tick.block().m_213897_(state, this, tick.pos(), random);
                }
            }
        }
    }

    private record ScheduledTick(BlockPos pos, Block block, long due) {
    }
}
