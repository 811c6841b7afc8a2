package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.compat.jei;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Helper factory to create JEI's internal BrewingRecipeWrapper instances via reflection.
 * JEI's internal class is not part of a stable public API, so this tries locating it at
 * runtime and invoking an available constructor with the parameter patterns we support.
 * If creation fails, null is returned and callers must fall back to their own handling.
 */
public final class JEIBrewingWrapperFactory {

    private JEIBrewingWrapperFactory() {}

    /**
     * Tried in order; the first class that loads and yields an instance wins.
     */
    private static final String[] CANDIDATES = new String[] {
        "mezz.jei.plugins.vanilla.brewing.BrewingRecipeWrapper",
        "mezz.jei.library.plugins.vanilla.brewing.BrewingRecipeWrapper",
        // in case JEI nests the helper class somewhere else
        "mezz.jei.plugins.vanilla.brewing.BrewingRecipeMaker$BrewingRecipeWrapper",
        "mezz.jei.library.plugins.vanilla.brewing.BrewingRecipeMaker$BrewingRecipeWrapper"
    };

    /**
     * Attempts to create a JEI BrewingRecipeWrapper instance using reflection. Returns null if
     * no suitable constructor was found or instantiation failed.
     */
    public static Object create(ItemStack input, ItemStack ingredient, ItemStack output) {
        // Failures for a class are swallowed so the next candidate is still tried. The result is
        // null only when every candidate fails.
        for (var className : CANDIDATES) {
            try {
                var cls = Class.forName(className);
                // Look through all public constructors and try to match known patterns.
                for (var ctor : cls.getConstructors()) {
                    var result = tryInvoke(ctor, input, ingredient, output);
                    if (result != null) return result;
                }
            } catch (ClassNotFoundException ignored) {
                // try next candidate
            } catch (Throwable t) {
                // Swallow to allow fallback paths in caller
            }
        }
        return null;
    }

    /**
     * Matches on parameter count and raw types only, since generic list element types are not
     * visible at runtime. Returns null on no match or on any exception.
     */
    private static Object tryInvoke(Constructor<?> ctor, ItemStack input, ItemStack ingredient, ItemStack output) {
        try {
            var params = ctor.getParameterTypes();
            // pattern A: (List<ItemStack> inputs, ItemStack ingredient, ItemStack output)
            if (params.length == 3) {
                if (List.class.isAssignableFrom(params[0]) && ItemStack.class.isAssignableFrom(params[1]) && ItemStack.class.isAssignableFrom(params[2])) {
                    // The single input is wrapped in a new mutable list.
                    List<ItemStack> inputsList = new ArrayList<>();
                    inputsList.add(input);
                    return ctor.newInstance(inputsList, ingredient, output);
                }
                // pattern B: (ItemStack input, ItemStack ingredient, ItemStack output)
                if (ItemStack.class.isAssignableFrom(params[0]) && ItemStack.class.isAssignableFrom(params[1]) && ItemStack.class.isAssignableFrom(params[2])) {
                    return ctor.newInstance(input, ingredient, output);
                }
            }
            // pattern C: (List<ItemStack> inputs, ItemStack ingredient)
            if (params.length == 2) {
                if (List.class.isAssignableFrom(params[0]) && ItemStack.class.isAssignableFrom(params[1])) {
                    List<ItemStack> inputsList = new ArrayList<>();
                    inputsList.add(input);
                    return ctor.newInstance(inputsList, ingredient);
                }
                // pattern D: two ItemStacks, mapped as (ingredient, output)
                if (ItemStack.class.isAssignableFrom(params[0]) && ItemStack.class.isAssignableFrom(params[1])) {
                    return ctor.newInstance(ingredient, output);
                }
            }
            // pattern E: (List<ItemStack> inputs) single-arg constructor - supply just the input list.
            if (params.length == 1) {
                if (List.class.isAssignableFrom(params[0])) {
                    List<ItemStack> inputsList = new ArrayList<>();
                    inputsList.add(input);
                    return ctor.newInstance(inputsList);
                }
            }
        } catch (Throwable t) {
            // instantiation failed for this ctor - return null to try other ctors or fallback
            return null;
        }
        return null;
    }
}
