/*
 * Builds the entries the JEI brewing category displays. getAll gathers transform recipes (base
 * potion plus ingredient gives a new potion) and modifier recipes (potion to long or strong
 * variant). makeTransformRecipes expands each recipe across the four item forms in FORMS and asks
 * the mod's brewing recipe classes for the output. Failures are absorbed at three levels: a
 * throwing output falls back to the result potion on the same form, a throwing expansion returns
 * an empty list, and safeAddAll skips null or empty lists.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.compat.jei;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.item.ModItems;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.potion.ModBrewingRecipes;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.potion.ModPotions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;

/** 生成所有酿造类配方的 JEI 包装（容错且可降级）。 */
public final class ModBrewingJeiRecipes {
    /**
     * Each recipe yields up to one entry per item here, with the potion set on it through
     * PotionUtils.
     */
    private static final Item[] FORMS = {Items.f_42589_, Items.f_42736_,
        Items.f_42739_, Items.f_42738_};

    private ModBrewingJeiRecipes() {}

    public static List<IBrewingRecipeWrapper> getAll() {
        // A new mutable list on each call. Entries follow the order of the calls below.
        List<IBrewingRecipeWrapper> out = new ArrayList<>();

        // 基础药水 + 配料 -> 安宁药水
        safeAddAll(out, makeTransformRecipes(Potions.f_43587_, Items.f_42502_,
                ModPotions.TRANQUILITY_POTION.get()));

        // 基础药水 + Nightshade（模组物品） -> 毒药
        if (ModItems.NIGHTSHADE_ITEM.isPresent()) {
            // Added only when the nightshade item's registry object is present.
            safeAddAll(out, makeTransformRecipes(Potions.f_43586_,
                    ModItems.NIGHTSHADE_ITEM.get(), ModPotions.TOXIN_POTION.get()));
        }

        // 自定义：安宁药水 -> 侵略药水
        safeAddAll(out,
                makeTransformRecipes(ModPotions.TRANQUILITY_POTION.get(), Items.f_42592_,
                        ModPotions.AGGRESSION_POTION.get()));

        addModifierRecipesFor(out, ModPotions.TOXIN_POTION.get(),
                ModPotions.TOXIN_LONG.get(), ModPotions.TOXIN_STRONG.get());
        // Tranquility has no strong variant, so null is passed and addModifierRecipesFor skips it.
        addModifierRecipesFor(out, ModPotions.TRANQUILITY_POTION.get(),
                ModPotions.TRANQUILITY_LONG.get(), null);
        addModifierRecipesFor(out, ModPotions.AGGRESSION_POTION.get(),
                ModPotions.AGGRESSION_LONG.get(), ModPotions.AGGRESSION_STRONG.get());

        return out;
    }

    private static void safeAddAll(List<IBrewingRecipeWrapper> out,
            List<IBrewingRecipeWrapper> list) {
        // Lets a failed or empty expansion drop out without affecting the others.
        if (list != null && !list.isEmpty())
            out.addAll(list);
    }

    private static List<IBrewingRecipeWrapper> makeTransformRecipes(Potion canonicalInput,
            Item ingredientItem, Potion resultPotion) {
        try {
            List<IBrewingRecipeWrapper> list = new ArrayList<>();
            for (var form : FORMS) {
                // Each form gets a fresh input stack and a fresh ingredient stack, so entries
                // share no stack instances.
                var input = PotionUtils.m_43549_(new ItemStack(form), canonicalInput);
                var ingredient = new ItemStack(ingredientItem);
                ItemStack produced;
                try {
                    // Identity checks against the registered potions route to the mod's own
                    // brewing recipes, so the listed output matches what brewing produces. Other
                    // potions, such as the long and strong variants, go through the same step
                    // that brews them from the base, so a form it refuses gives no entry.
                    if (resultPotion == ModPotions.TRANQUILITY_POTION.get()) {
                        produced = new ModBrewingRecipes.TranquilityBrewingRecipe()
                                .getOutput(input, ingredient);
                    } else if (resultPotion == ModPotions.AGGRESSION_POTION.get()) {
                        produced =
                                new ModBrewingRecipes.AggressionBrewingRecipe().getOutput(input, ingredient);
                    } else if (resultPotion == ModPotions.TOXIN_POTION.get()) {
                        produced = new ModBrewingRecipes.ToxinBrewingRecipe().getOutput(input, ingredient);
                    } else {
                        // Variants with no dedicated recipe class are built through
                        // ModifyPotionRecipe from the base potion, the result potion and the
                        // ingredient.
                        produced = new ModBrewingRecipes.ModifyPotionRecipe(canonicalInput, resultPotion,
                                ingredientItem).getOutput(input, ingredient);
                    }
                } catch (Throwable t) {
                    // On an exception, the output is the result potion applied to the same form.
                    produced = PotionUtils.m_43549_(new ItemStack(form), resultPotion);
                }

                // Forms whose output is null, or for which m_41619_ is true, add no entry.
                if (produced != null && !produced.m_41619_()) {
                    list.add(new SimpleBrewingWrapper(input, ingredient, produced));
                }
            }
            return list;
        } catch (Throwable t) {
            // Any failure outside the per-form try drops every entry for this recipe.
            return Collections.emptyList();
        }
    }

    private static void addModifierRecipesFor(List<IBrewingRecipeWrapper> out,
            Potion base, Potion longVariant, Potion strongVariant) {
        // A null base skips both variants.
        if (base == null)
            return;
        if (longVariant != null) {
            // The long variant always uses this fixed ingredient, and the strong variant below
            // uses another.
            safeAddAll(out, makeTransformRecipes(base, Items.f_42451_, longVariant));
        }
        if (strongVariant != null) {
            safeAddAll(out, makeTransformRecipes(base, Items.f_42525_, strongVariant));
        }
    }

    /** 简单的酿造包装实现，持有三个 ItemStack。 */
    public static class SimpleBrewingWrapper implements IBrewingRecipeWrapper {
        /**
         * The stacks are held exactly as passed, and each getter returns the same instance.
         */
        private final ItemStack input;
        private final ItemStack ingredient;
        private final ItemStack output;

        public SimpleBrewingWrapper(ItemStack input, ItemStack ingredient, ItemStack output) {
            this.input = input;
            this.ingredient = ingredient;
            this.output = output;
        }

        @Override
        public ItemStack getInput() {
            return input;
        }

        @Override
        public ItemStack getIngredient() {
            return ingredient;
        }

        @Override
        public ItemStack getOutput() {
            return output;
        }
    }
}
