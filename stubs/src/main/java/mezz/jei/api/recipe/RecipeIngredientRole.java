// Stand-in for the host (JEI 15): the part an ingredient plays in a recipe.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT
}
