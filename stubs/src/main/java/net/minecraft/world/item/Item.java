// Stand-in for the host (Minecraft 1.20.1): an item type.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    public Item(Properties properties) {
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Ticks a use of this item lasts; 0 for items that are not used over time. */
    public int getUseDuration(ItemStack stack) {
        return 0;
    }

    public void finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
    }

    public static class Properties {
    }
}
