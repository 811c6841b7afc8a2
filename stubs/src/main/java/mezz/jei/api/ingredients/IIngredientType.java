// Stand-in for the host (JEI 15): a kind of ingredient.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
