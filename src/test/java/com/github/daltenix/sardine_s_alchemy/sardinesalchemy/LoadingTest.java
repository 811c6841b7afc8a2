/*
 * Checks that loading the mod fills each Forge registry with exactly the mod's own entries, and
 * that setup wired up brewing recipes, the nightshade render layer, a HUD overlay and the JEI
 * plugin. ModTest loads the mod before this class's tests run, so this test only reads the global
 * state that loading left behind.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.block.ModBlocks;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.compat.jei.SardinesAlchemyJEIPlugin;

import java.util.List;

import mezz.jei.library.JeiRuntime;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.Test;

class LoadingTest extends ModTest {
    /**
     * Keeps only ids in the sardinesalchemy namespace and returns their paths. The checks below
     * compare whole lists, so they also depend on the order in which getEntries yields the keys.
     */
    private static List<String> modIds(ForgeRegistry<?> registry) {
        return registry.getEntries().keySet().stream()
                .filter(id -> id.namespace().equals("sardinesalchemy")).map(ResourceLocation::path).toList();
    }

    @Test
    void loadingFillsTheRegistersAndRunsSetup() {
        assertEquals(List.of("toxin.tick", "toxin.contract"), modIds(ForgeRegistries.SOUND_EVENTS));
        assertEquals(List.of("toxin", "tranquility", "aggression"), modIds(ForgeRegistries.MOB_EFFECTS));
        assertEquals(List.of("nightshade"), modIds(ForgeRegistries.BLOCKS));
        assertEquals(List.of("nightshade"), modIds(ForgeRegistries.ITEMS));
        // Eight potions are expected: the base, _LONG and _STRONG toxin and aggression, plus the
        // base and _LONG tranquility used in the brewing tests.
        assertEquals(8, modIds(ForgeRegistries.POTIONS).size());
        assertEquals(List.of("sardinesalchemy_tab"), modIds(ForgeRegistries.CREATIVE_MODE_TABS));

        assertEquals(8, BrewingRecipeRegistry.getRecipes().size());
        assertSame(RenderType.m_110463_(), ItemBlockRenderTypes.getRenderLayer(ModBlocks.NIGHTSHADE.get()));
        List<ResourceLocation> overlays = ForgeGui.OVERLAYS.stream().map(o -> o.id()).toList();
        // The toxin-heart overlay must come directly after the vanilla armor-level overlay, so its
        // index must be exactly the armor index plus one.
        assertEquals(overlays.indexOf(VanillaGuiOverlay.ARMOR_LEVEL.id()) + 1,
                overlays.indexOf(new ResourceLocation("sardinesalchemy", "sardine_toxin_hearts")));
        assertTrue(JeiRuntime.get().plugins.stream().anyMatch(p -> p instanceof SardinesAlchemyJEIPlugin));
    }
}
