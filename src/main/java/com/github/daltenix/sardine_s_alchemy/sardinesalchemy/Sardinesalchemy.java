/*
 * Serves as the mod entry point. Its constructor attaches six deferred registers to the mod event
 * bus and subscribes two setup handlers: one queues the brewing recipes, and the other loads a JEI
 * plugin class by name when JEI is present.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.block.ModBlocks;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.effect.ModEffects;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.item.ModItems;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.potion.ModBrewingRecipes;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.potion.ModPotions;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.sound.ModSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Sardinesalchemy.MODID)
public class Sardinesalchemy {
    public static final String MODID = "sardinesalchemy";

    /**
     * The registers are attached here, during construction, so they are in place before the
     * registry events they depend on are fired.
     */
    public Sardinesalchemy() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModEffects.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModPotions.POTIONS.register(modEventBus);
        ModCreativeTabs.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers registerBrewingRecipes so it runs on the main thread after the
        // parallel setup dispatch, not on the setup worker thread.
        event.enqueueWork(ModBrewingRecipes::registerBrewingRecipes);
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        // Loading the plugin by name keeps JEI types out of this class, so it still links when JEI
        // is absent. Class.forName also initializes the plugin class, and every failure, not only
        // a missing class, is swallowed so client setup carries on.
        if (ModList.get().isLoaded("jei")) {
            try {
                Class.forName("com.github.daltenix.sardine_s_alchemy.sardinesalchemy.compat.jei.SardinesAlchemyJEIPlugin");
            } catch (ClassNotFoundException e) {
                // JEI plugin class not present
            } catch (Throwable t) {
                // Defensive: ignore failures loading plugin
            }
        }
    }
}
