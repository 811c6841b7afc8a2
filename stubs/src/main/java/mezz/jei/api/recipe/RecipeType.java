// Stand-in for the host (JEI 15): a type of recipe, tying recipes and catalysts to their category.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

public record RecipeType<T>(ResourceLocation uid, Class<? extends T> recipeClass) {
}
