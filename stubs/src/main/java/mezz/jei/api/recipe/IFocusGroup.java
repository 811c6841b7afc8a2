// Stand-in for the host (JEI 15): what the player is looking up; the stand-in has no lookups, so it is always empty.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
