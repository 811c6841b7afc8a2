// Stand-in for the host (JEI 15): a drawable that does not change.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
