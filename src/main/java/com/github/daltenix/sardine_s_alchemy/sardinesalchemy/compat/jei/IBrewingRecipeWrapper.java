/*
 * Supplies the three stacks that BrewingLikeCategory places in its input, ingredient and output
 * slots.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.compat.jei;

import net.minecraft.world.item.ItemStack;

/**
 * 调用方需要实现这个接口来向 JEI 提供输入/配料/输出。
 */
public interface IBrewingRecipeWrapper {
    ItemStack getInput();
    ItemStack getIngredient();
    ItemStack getOutput();
}
