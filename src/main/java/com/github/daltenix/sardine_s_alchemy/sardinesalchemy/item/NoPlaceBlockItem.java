/*
 * A BlockItem whose m_6225_ override returns InteractionResult.FAIL for a player lacking the
 * f_35937_ flag, and otherwise hands the call to BlockItem.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

public class NoPlaceBlockItem extends BlockItem {
    public NoPlaceBlockItem(Block block, Item.Properties props) {
        super(block, props);
    }

    // Only players in creative mode may place the block
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        // A null player is not refused; it falls through to the normal BlockItem behaviour.
        if (player != null && !player.m_150110_().f_35937_) {
            return InteractionResult.FAIL;
        }
        return super.m_6225_(context);
    }
}
