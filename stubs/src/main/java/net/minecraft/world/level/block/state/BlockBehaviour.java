// Stand-in for the host (Minecraft 1.20.1): what every block does, and its properties. Of the
// properties only collision is kept; the others shape rendering and sound, which the stand-in has not.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    public final boolean hasCollision;

    protected BlockBehaviour(Properties properties) {
        this.hasCollision = properties.hasCollision;
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
    }

    /**
     * Unlike the game's server levels, the Level stub never random-ticks blocks.
     */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public boolean canSurvive(Level level, BlockPos pos) {
        return true;
    }

    public static class Properties {
        private boolean hasCollision = true;

        public static Properties of() {
            return new Properties();
        }

        public static Properties m_60926_(BlockBehaviour block) {
            Properties properties = new Properties();
            properties.hasCollision = block.hasCollision;
            return properties;
        }

        public Properties noCollission() {
            hasCollision = false;
            return this;
        }

        public Properties m_60955_() {
            return this;
        }

        public Properties m_60966_() {
            return this;
        }

        public Properties m_222994_() {
            return this;
        }

        public Properties m_60918_(SoundType soundType) {
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            return this;
        }
    }
}
