// Stand-in for the host (Minecraft 1.20.1): an item that places its block above the clicked one,
// where the block may stand.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.level();
        BlockPos pos = context.clickedPos().above();
        if (level.m_8055_(pos).m_60734_() != Blocks.f_50016_ || !block.canSurvive(level, pos)) {
            return InteractionResult.FAIL;
        }
        level.setBlock(pos, block.defaultBlockState());
        return InteractionResult.SUCCESS;
    }
}
