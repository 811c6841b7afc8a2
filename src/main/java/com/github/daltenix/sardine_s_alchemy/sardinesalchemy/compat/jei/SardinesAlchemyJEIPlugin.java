/*
 * Registers one JEI recipe category under the BREWING recipe type and fills it with every wrapper
 * that ModBrewingJeiRecipes.getAll returns. It also registers one item stack as that category's
 * catalyst. JEI finds the class through @JeiPlugin and calls the register methods itself. The
 * category, the recipes and the catalyst are all keyed by BREWING, so the three must stay matched.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.compat.jei;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

@JeiPlugin
public class SardinesAlchemyJEIPlugin implements IModPlugin {

    /**
     * Shared by the category, the recipe list and the catalyst. Its id differs from the plugin
     * uid.
     */
    public static final RecipeType<IBrewingRecipeWrapper> BREWING =
            new RecipeType<>(new ResourceLocation("sardinesalchemy", "brewing"), IBrewingRecipeWrapper.class);

    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation("sardinesalchemy", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
        registration.addRecipeCategories(new BrewingLikeCategory(guiHelper, BREWING));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        List<IBrewingRecipeWrapper> all = ModBrewingJeiRecipes.getAll();
        registration.addRecipes(BREWING, all);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        ItemStack brewingStand = new ItemStack(Items.f_42543_);
        registration.addRecipeCatalyst(brewingStand, BREWING);
    }
}
