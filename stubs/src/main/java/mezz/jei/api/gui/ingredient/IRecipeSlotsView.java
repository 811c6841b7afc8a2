// Stand-in for the host (JEI 15): the laid-out slots of a recipe.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
