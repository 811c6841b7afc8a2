// Stand-in for the host (JEI 15): loads the plugins it is handed, keeping their categories, recipes per type and
// catalysts, and lays a recipe out through its category.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * One object serves as every registration and helper handed to plugins; load runs all categories,
 * then recipes, then catalysts, before making it current.
 */
public final class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration,
        IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
    private static JeiRuntime current;
    public final List<IModPlugin> plugins;
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new HashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new HashMap<>();

    private JeiRuntime(List<IModPlugin> plugins) {
        this.plugins = plugins;
    }

    public static void load(List<IModPlugin> plugins) {
        JeiRuntime runtime = new JeiRuntime(plugins);
        plugins.forEach(plugin -> plugin.registerCategories(runtime));
        plugins.forEach(plugin -> plugin.registerRecipes(runtime));
        plugins.forEach(plugin -> plugin.registerRecipeCatalysts(runtime));
        current = runtime;
    }

    public static JeiRuntime get() {
        return current;
    }

    public List<Object> getRecipes(RecipeType<?> type) {
        return recipes.getOrDefault(type, List.of());
    }

    public List<ItemStack> getCatalysts(RecipeType<?> type) {
        return catalysts.getOrDefault(type, List.of());
    }

    /** Lays the recipe out through its category and draws it, background first. */
    public <T> RecipeLayout layout(IRecipeCategory<T> category, T recipe, GuiGraphics graphics) {
        RecipeLayout layout = new RecipeLayout();
        category.setRecipe(layout, recipe, new IFocusGroup() { });
        category.getBackground().draw(graphics, 0, 0);
        category.draw(recipe, layout, graphics, 0, 0);
        return layout;
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        categories.addAll(List.of(added));
    }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> added) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... types) {
        for (RecipeType<?> type : types) {
            catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(catalyst);
        }
    }

    @Override
    public IDrawableStatic createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
        return new Drawable(texture, u, v, width, height, null);
    }

    @Override
    public IDrawableStatic createBlankDrawable(int width, int height) {
        return new Drawable(null, 0, 0, width, height, null);
    }

    @Override
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
        // Ignores the ingredient type and casts to ItemStack, so only item ingredients work,
        // unlike JEI.
        return new Drawable(null, 0, 0, 16, 16, (ItemStack) ingredient);
    }

    @Override
    public IDrawableAnimated createAnimatedDrawable(IDrawableStatic drawable, int ticksPerCycle, IDrawableAnimated.StartDirection startDirection, boolean inverted) {
        // Ignores cycle length, direction and inversion and returns the same drawable, so nothing
        // animates, unlike JEI.
        return (Drawable) drawable;
    }
}
