package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.compat.jei;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * A lightweight JEI category that renders brewing-like recipes (input + ingredient -> output).
 * This isn't meant to be a perfect clone of vanilla brewing UI: it uses a blank background
 * and an animated arrow taken from the vanilla furnace texture.
 */
public class BrewingLikeCategory implements IRecipeCategory<IBrewingRecipeWrapper> {
    /**
     * Fixed 120x40 canvas. The slots at x 10, 50 and 95 and the arrow at x 70 are all laid out
     * inside it.
     */
    private static final int WIDTH = 120;
    private static final int HEIGHT = 40;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableStatic arrowStatic;
    private final IDrawableAnimated arrowAnimated;
    private final RecipeType<IBrewingRecipeWrapper> recipeType;

    public BrewingLikeCategory(IGuiHelper guiHelper, RecipeType<IBrewingRecipeWrapper> recipeType) {
        this.recipeType = recipeType;
        this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
        // The category icon is a single fixed item stack.
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(Items.f_42543_));

        // Create a static arrow using the vanilla furnace texture (region: 82,35, size 22x16)
        final var furnaceTex = new ResourceLocation("minecraft", "textures/gui/container/furnace.png");
        // A 22x16 region of the vanilla furnace texture at 82,35. If that texture's layout
        // differs, the arrow shows something else.
        this.arrowStatic = guiHelper.createDrawable(furnaceTex, 82, 35, 22, 16);
        // The filled arrow, the same 22x16 part of the furnace's progress sprite at 176,14. Fills
        // from the left over a 200-tick cycle; false means it fills rather than empties.
        this.arrowAnimated = guiHelper.createAnimatedDrawable(guiHelper.createDrawable(furnaceTex, 179, 15, 22, 16),
                200, IDrawableAnimated.StartDirection.LEFT, false);
    }

    @Override
    public RecipeType<IBrewingRecipeWrapper> getRecipeType() {
        return recipeType;
    }

    @Override
    public Component getTitle() {
        // This translation key needs an entry in the lang files, otherwise the raw key is shown.
        return Component.m_237115_("jei.sardinesalchemy.category.brewing");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, IBrewingRecipeWrapper recipe, IFocusGroup focuses) {
        // Input slot (left)
        builder.addSlot(RecipeIngredientRole.INPUT, 10, 12)
            .addItemStack(recipe.getInput())
            .setStandardSlotBackground();

        // Ingredient slot (center)
        builder.addSlot(RecipeIngredientRole.INPUT, 50, 12)
            .addItemStack(recipe.getIngredient())
            .setStandardSlotBackground();

        // Output slot (right)
        builder.addSlot(RecipeIngredientRole.OUTPUT, 95, 12)
            .addItemStack(recipe.getOutput())
            .setStandardSlotBackground();
    }

    @Override
    public void draw(IBrewingRecipeWrapper recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Draw a small arrow between slots to mimic vanilla brewing UI: coordinates chosen to align with slots
        arrowStatic.draw(guiGraphics, 70, 12);
        // Drawn at the same spot after the static arrow, so the filled part covers it. At x 70 and
        // 22 px wide, it sits between the ingredient slot (ending at 68) and the output slot at
        // 95.
        arrowAnimated.draw(guiGraphics, 70, 12);
    }
}
