/*
 * Adds eight Forge brewing recipes. Three custom ones produce TOXIN, TRANQUILITY or AGGRESSION,
 * and five ModifyPotionRecipe instances turn a base mod potion into a longer or stronger variant.
 * Every recipe accepts only f_42589_, f_42736_ or f_42739_ items before checking the potion or its
 * effects, and getOutput rechecks both slots and builds a fresh stack of the same item with the
 * new potion. Example chain: a potion with an f_19605_ effect plus f_42502_ gives
 * TRANQUILITY_POTION, then plus f_42592_ gives AGGRESSION_POTION, then plus f_42451_ gives
 * AGGRESSION_LONG.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.potion;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.item.ModItems;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.brewing.IBrewingRecipe;

public class ModBrewingRecipes {

    /**
     * Must run after the ModPotions entries exist: the five ModifyPotionRecipe arguments call
     * get() here and store the resolved Potion objects, while the three custom recipes look their
     * potions up only when queried.
     */
    public static void registerBrewingRecipes() {
        BrewingRecipeRegistry.addRecipe(new ToxinBrewingRecipe());
        BrewingRecipeRegistry.addRecipe(new TranquilityBrewingRecipe());
        BrewingRecipeRegistry.addRecipe(new AggressionBrewingRecipe());
        // Each variant is reached only from its base potion, because ModifyPotionRecipe compares
        // against basePotion by identity; no strong Tranquility variant is registered here.
        BrewingRecipeRegistry.addRecipe(new ModifyPotionRecipe(
                ModPotions.TOXIN_POTION.get(),
                ModPotions.TOXIN_LONG.get(),
                Items.f_42451_
        ));
        BrewingRecipeRegistry.addRecipe(new ModifyPotionRecipe(
                ModPotions.TOXIN_POTION.get(),
                ModPotions.TOXIN_STRONG.get(),
                Items.f_42525_
        ));
        BrewingRecipeRegistry.addRecipe(new ModifyPotionRecipe(
                ModPotions.TRANQUILITY_POTION.get(),
                ModPotions.TRANQUILITY_LONG.get(),
                Items.f_42451_
        ));
        BrewingRecipeRegistry.addRecipe(new ModifyPotionRecipe(
                ModPotions.AGGRESSION_POTION.get(),
                ModPotions.AGGRESSION_LONG.get(),
                Items.f_42451_
        ));
        BrewingRecipeRegistry.addRecipe(new ModifyPotionRecipe(
                ModPotions.AGGRESSION_POTION.get(),
                ModPotions.AGGRESSION_STRONG.get(),
                Items.f_42525_
        ));
    }

    public static class ToxinBrewingRecipe implements IBrewingRecipe {
        @Override
        public boolean isInput(ItemStack input) {
            // Input qualifies only if one of its listed effects is MobEffects.f_19614_ with
            // m_19564_() at least 1, so a value of 0 is rejected.
            boolean isPotion = input.m_41720_() == Items.f_42589_
                    || input.m_41720_() == Items.f_42736_
                    || input.m_41720_() == Items.f_42739_;
            if (!isPotion) return false;
            return PotionUtils.m_43547_(input).stream()
                    .anyMatch(e -> e.m_19544_().equals(MobEffects.f_19614_) && e.m_19564_() >= 1);
        }

        @Override
        public boolean isIngredient(ItemStack ingredient) {
            // Compares item identity only, so the size or extra data of the nightshade stack is
            // ignored.
            return ingredient.m_41720_() == ModItems.NIGHTSHADE_ITEM.get();
        }

        @Override
        public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
            // Rechecks both slots so a direct call with mismatched stacks yields
            // ItemStack.f_41583_ rather than a potion.
            if (!isInput(input) || !isIngredient(ingredient)) return ItemStack.f_41583_;
            // A fresh stack of the input's item keeps the container type but none of the input's
            // other stack data.
            ItemStack result = new ItemStack(input.m_41720_());
            return PotionUtils.m_43549_(result, ModPotions.TOXIN_POTION.get());
        }
    }

    public static class TranquilityBrewingRecipe implements IBrewingRecipe {
        @Override
        public boolean isInput(ItemStack input) {
            boolean isPotion = input.m_41720_() == Items.f_42589_
                    || input.m_41720_() == Items.f_42736_
                    || input.m_41720_() == Items.f_42739_;
            if (!isPotion) return false;
            // Unlike the toxin check, any f_19605_ effect qualifies whatever its m_19564_() value.
            return PotionUtils.m_43547_(input).stream()
                    .anyMatch(e -> e.m_19544_().equals(MobEffects.f_19605_));
        }

        @Override
        public boolean isIngredient(ItemStack ingredient) {
            return ingredient.m_41720_() == Items.f_42502_;
        }

        @Override
        public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
            if (!isInput(input) || !isIngredient(ingredient)) return ItemStack.f_41583_;
            ItemStack result = new ItemStack(input.m_41720_());
            return PotionUtils.m_43549_(result, ModPotions.TRANQUILITY_POTION.get());
        }
    }

    public static class AggressionBrewingRecipe implements IBrewingRecipe {
        @Override
        public boolean isInput(ItemStack input) {
            boolean isPotion = input.m_41720_() == Items.f_42589_
                    || input.m_41720_() == Items.f_42736_
                    || input.m_41720_() == Items.f_42739_;
            if (!isPotion) return false;
            // Identity check against the base TRANQUILITY_POTION, so a TRANQUILITY_LONG stack is
            // not accepted here.
            return PotionUtils.m_43579_(input) == ModPotions.TRANQUILITY_POTION.get();
        }

        @Override
        public boolean isIngredient(ItemStack ingredient) {
            return ingredient.m_41720_() == Items.f_42592_;
        }

        @Override
        public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
            if (!isInput(input) || !isIngredient(ingredient)) return ItemStack.f_41583_;
            ItemStack result = new ItemStack(input.m_41720_());
            return PotionUtils.m_43549_(result, ModPotions.AGGRESSION_POTION.get());
        }
    }

    /**
     * Generic one-step upgrade: a stack holding exactly basePotion plus ingredientItem becomes the
     * same item holding resultPotion, with all three values fixed at construction.
     */
    public static class ModifyPotionRecipe implements IBrewingRecipe {
        private final Potion basePotion;

        private final Potion resultPotion;
        private final Item ingredientItem;

        public ModifyPotionRecipe(Potion basePotion, Potion resultPotion, Item ingredientItem) {
            this.basePotion = basePotion;
            this.resultPotion = resultPotion;
            this.ingredientItem = ingredientItem;
        }

        @Override
        public boolean isInput(ItemStack input) {
            boolean isPotion = input.m_41720_() == Items.f_42589_
                    || input.m_41720_() == Items.f_42736_
                    || input.m_41720_() == Items.f_42739_;
            if (!isPotion) return false;
            // Potion identity, not effects, decides the match: a TOXIN_POTION stack passes for the
            // first toxin upgrade above, while a TOXIN_LONG stack does not.
            return PotionUtils.m_43579_(input) == basePotion;
        }

        @Override
        public boolean isIngredient(ItemStack ingredient) {
            return ingredient.m_41720_() == ingredientItem;
        }

        @Override
        public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
            if (!isInput(input) || !isIngredient(ingredient)) return ItemStack.f_41583_;
            ItemStack result = new ItemStack(input.m_41720_());
            return PotionUtils.m_43549_(result, resultPotion);
        }
    }
}
