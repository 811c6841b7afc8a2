// Stand-in for the host (Minecraft 1.20.1): a use of the held item on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public record UseOnContext(Level level, Player player, BlockPos clickedPos) {
    public Player m_43723_() {
        return player;
    }
}
