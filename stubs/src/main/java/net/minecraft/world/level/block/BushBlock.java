// Stand-in for the host (Minecraft 1.20.1): a plant that stands on dirt or grass.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BushBlock extends Block {
    public BushBlock(Properties properties) {
        super(properties);
    }

    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        // The game also accepts farmland and every other dirt-tag block.
        return state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50493_);
    }

    @Override
    public boolean canSurvive(Level level, BlockPos pos) {
        return m_6266_(level.m_8055_(pos.below()), level, pos.below());
    }
}
