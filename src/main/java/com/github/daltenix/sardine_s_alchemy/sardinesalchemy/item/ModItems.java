/*
 * Registers a single item, a NoPlaceBlockItem wrapping the NIGHTSHADE block, under namespace
 * "sardinesalchemy"; register must receive the mod event bus for the entry to be created.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.item;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.block.ModBlocks;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "sardinesalchemy");

    /**
     * The supplier runs only during registration, so ModBlocks.NIGHTSHADE must already exist then.
     */
    public static final RegistryObject<Item> NIGHTSHADE_ITEM = ITEMS.register("nightshade",
        () -> new NoPlaceBlockItem(ModBlocks.NIGHTSHADE.get(),
            new Item.Properties()));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
