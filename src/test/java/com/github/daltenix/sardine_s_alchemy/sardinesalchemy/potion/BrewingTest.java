/*
 * Checks the mod's potions from three sides: the creative tab's contents, what
 * BrewingRecipeRegistry.getOutput yields, and how JEI lists and lays out the recipes. potion()
 * tags an item form with a Potion through PotionUtils, brew() asks the registry for the output of
 * input plus ingredient, and assertPotion compares both the item and the potion. The last test
 * ties JEI to the stand by brewing every JEI recipe again through the registry.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.potion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.ModCreativeTabs;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.ModTest;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.compat.jei.IBrewingRecipeWrapper;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.compat.jei.ModBrewingJeiRecipes;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.compat.jei.SardinesAlchemyJEIPlugin;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.JeiRuntime;
import mezz.jei.library.RecipeLayout;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;

import org.junit.jupiter.api.Test;

class BrewingTest extends ModTest {
    /**
     * These are the three forms every base recipe must accept. Items.f_42738_, the tab's fourth
     * form, is left out because the registry brews nothing from it, as wrongInputsBrewNothing
     * shows.
     */
    private static final Item[] BOTTLES = {Items.f_42589_, Items.f_42736_, Items.f_42739_};

    private static ItemStack potion(Item form, Potion potion) {
        return PotionUtils.m_43549_(new ItemStack(form), potion);
    }

    private static ItemStack brew(ItemStack input, ItemLike ingredient) {
        return BrewingRecipeRegistry.getOutput(input, new ItemStack(ingredient));
    }

    private static void assertPotion(Item form, Potion potion, ItemStack stack) {
        assertSame(form, stack.m_41720_());
        assertSame(potion, PotionUtils.m_43579_(stack));
    }

    @Test
    void theCreativeTabListsNightshadeThenEachPotionInFourForms() {
        CreativeModeTab tab = ModCreativeTabs.SARDINES_TAB.get();
        assertSame(ModItems.NIGHTSHADE_ITEM.get(), tab.getIconItem().m_41720_());
        assertEquals("Sardine's Alchemy", tab.getDisplayName().getString());

        List<ItemStack> items = tab.getDisplayItems();
        // 13 entries: the nightshade item first, then 3 potions in 4 forms each.
        assertEquals(13, items.size());
        assertSame(ModItems.NIGHTSHADE_ITEM.get(), items.get(0).m_41720_());
        Item[] forms = {Items.f_42589_, Items.f_42736_, Items.f_42739_, Items.f_42738_};
        Potion[] potions = {ModPotions.TOXIN_POTION.get(), ModPotions.TRANQUILITY_POTION.get(), ModPotions.AGGRESSION_POTION.get()};
        // i % 4 cycles the form and i / 4 steps the potion, while the + 1 skips the nightshade.
        // For example, i = 5 checks index 6 against forms[1] of potions[1].
        for (int i = 0; i < 12; i++) {
            assertPotion(forms[i % 4], potions[i / 4], items.get(i + 1));
        }
    }

    @Test
    void theBrewingStandMakesTheModsPotions() {
        for (Item form : BOTTLES) {
            // Each form brews all three base potions: Potions.f_43586_ with nightshade gives
            // toxin, Potions.f_43587_ with Items.f_42502_ gives tranquility, and tranquility with
            // Items.f_42592_ gives aggression.
            assertPotion(form, ModPotions.TOXIN_POTION.get(), brew(potion(form, Potions.f_43586_), ModItems.NIGHTSHADE_ITEM.get()));
            assertPotion(form, ModPotions.TRANQUILITY_POTION.get(), brew(potion(form, Potions.f_43587_), Items.f_42502_));
            assertPotion(form, ModPotions.AGGRESSION_POTION.get(), brew(potion(form, ModPotions.TRANQUILITY_POTION.get()), Items.f_42592_));
        }
        // Upgrades are checked only in the plain form. Items.f_42451_ leads to the _LONG potions
        // and Items.f_42525_ to the _STRONG ones, and no strong tranquility exists.
        Item bottle = Items.f_42589_;
        assertPotion(bottle, ModPotions.TOXIN_LONG.get(), brew(potion(bottle, ModPotions.TOXIN_POTION.get()), Items.f_42451_));
        assertPotion(bottle, ModPotions.TOXIN_STRONG.get(), brew(potion(bottle, ModPotions.TOXIN_POTION.get()), Items.f_42525_));
        assertPotion(bottle, ModPotions.TRANQUILITY_LONG.get(), brew(potion(bottle, ModPotions.TRANQUILITY_POTION.get()), Items.f_42451_));
        assertPotion(bottle, ModPotions.AGGRESSION_LONG.get(), brew(potion(bottle, ModPotions.AGGRESSION_POTION.get()), Items.f_42451_));
        assertPotion(bottle, ModPotions.AGGRESSION_STRONG.get(), brew(potion(bottle, ModPotions.AGGRESSION_POTION.get()), Items.f_42525_));
    }

    @Test
    void wrongInputsBrewNothing() {
        // Each case changes one part of a working recipe: the wrong base for the ingredient, an
        // already _LONG tranquility, a _STRONG upgrade where none exists or after _LONG, the
        // Items.f_42738_ form, and a bottle with no potion. Every output must pass m_41619_.
        List<ItemStack> outputs = new ArrayList<>();
        outputs.add(brew(potion(Items.f_42589_, Potions.f_43587_), ModItems.NIGHTSHADE_ITEM.get()));
        outputs.add(brew(potion(Items.f_42589_, Potions.f_43586_), Items.f_42502_));
        outputs.add(brew(potion(Items.f_42589_, ModPotions.TRANQUILITY_LONG.get()), Items.f_42592_));
        outputs.add(brew(potion(Items.f_42589_, ModPotions.TRANQUILITY_POTION.get()), Items.f_42525_));
        outputs.add(brew(potion(Items.f_42589_, ModPotions.TOXIN_LONG.get()), Items.f_42525_));
        outputs.add(brew(potion(Items.f_42738_, Potions.f_43586_), ModItems.NIGHTSHADE_ITEM.get()));
        outputs.add(brew(potion(Items.f_42738_, ModPotions.TOXIN_POTION.get()), Items.f_42451_));
        outputs.add(brew(new ItemStack(Items.f_42589_), ModItems.NIGHTSHADE_ITEM.get()));
        outputs.forEach(output -> assertTrue(output.m_41619_()));
    }

    @Test
    void jeiShowsTheBrewingPageWithEveryRecipeLaidOut() {
        JeiRuntime jei = JeiRuntime.get();
        @SuppressWarnings("unchecked")
        IRecipeCategory<IBrewingRecipeWrapper> category = (IRecipeCategory<IBrewingRecipeWrapper>) jei.categories.get(0);
        assertEquals("Sardine's Alchemy Brewing", category.getTitle().getString());
        assertSame(SardinesAlchemyJEIPlugin.BREWING, category.getRecipeType());
        // Drawing the icon onto a fresh GuiGraphics records its item. That item must be
        // Items.f_42543_, the same item JEI lists as this type's catalyst.
        GuiGraphics iconGraphics = new GuiGraphics();
        category.getIcon().draw(iconGraphics, 0, 0);
        assertSame(Items.f_42543_, iconGraphics.items.get(0).m_41720_());
        assertSame(Items.f_42543_, jei.getCatalysts(SardinesAlchemyJEIPlugin.BREWING).get(0).m_41720_());

        // JEI must hold exactly as many recipes as ModBrewingJeiRecipes.getAll returns.
        List<Object> recipes = jei.getRecipes(SardinesAlchemyJEIPlugin.BREWING);
        assertEquals(ModBrewingJeiRecipes.getAll().size(), recipes.size());
        for (Object recipe : recipes) {
            IBrewingRecipeWrapper wrapper = (IBrewingRecipeWrapper) recipe;
            GuiGraphics graphics = new GuiGraphics();
            // Each recipe is laid out on its own GuiGraphics, with the input at x 10, the
            // ingredient at 50 and the output at 95, each slot holding its single stack. The first
            // blit is the furnace texture at x 70, between the ingredient and the output.
            RecipeLayout layout = jei.layout(category, wrapper, graphics);
            assertEquals(List.of(10, 50, 95), layout.slots.stream().map(RecipeLayout.Slot::x).toList());
            assertEquals(List.of(RecipeIngredientRole.INPUT, RecipeIngredientRole.INPUT, RecipeIngredientRole.OUTPUT),
                    layout.slots.stream().map(RecipeLayout.Slot::role).toList());
            assertEquals(List.of(List.of(wrapper.getInput()), List.of(wrapper.getIngredient()), List.of(wrapper.getOutput())),
                    layout.slots.stream().map(RecipeLayout.Slot::stacks).toList());
            assertEquals(new ResourceLocation("minecraft", "textures/gui/container/furnace.png"), graphics.blits.get(0).texture());
            assertEquals(70, graphics.blits.get(0).x());
        }
    }

    @Test
    void jeiListsOnlyWhatTheStandBrews() {
        for (IBrewingRecipeWrapper recipe : ModBrewingJeiRecipes.getAll()) {
            // Every JEI entry must match a real result from the stand in both item and potion, so
            // a recipe shown in JEI that the stand cannot brew fails here.
            ItemStack brewed = BrewingRecipeRegistry.getOutput(recipe.getInput(), recipe.getIngredient());
            assertPotion(recipe.getOutput().m_41720_(), PotionUtils.m_43579_(recipe.getOutput()), brewed);
        }
    }
}
