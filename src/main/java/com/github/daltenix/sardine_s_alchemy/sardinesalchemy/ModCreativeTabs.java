/*
 * Registers one creative-mode tab under the sardinesalchemy namespace through a DeferredRegister,
 * and the tab only exists after register(bus) attaches that register to the mod event bus. The tab
 * is built inside a supplier. Its lambdas call get() on ModItems and ModPotions entries, so those
 * objects are read only when the builder runs the lambdas, not when this class loads.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.item.ModItems;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.potion.ModPotions;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "sardinesalchemy");

    /**
     * The builder is finished by m_257652_ inside the supplier, so the tab object is created only
     * when the register resolves this entry.
     */
    public static final RegistryObject<CreativeModeTab> SARDINES_TAB = CREATIVE_MODE_TABS.register(
            "sardinesalchemy_tab",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.NIGHTSHADE_ITEM.get()))
                    .m_257941_(Component.m_237115_("creativetab.sardinesalchemy_tab"))
                    .m_257501_((parameters, output) -> {
                        // Entries come out in a fixed order: the nightshade item first, then each
                        // of three potions set on the same four base items in turn. That gives
                        // thirteen entries, and each PotionUtils call gets its own new ItemStack,
                        // so no two entries share a stack.
                        output.m_246326_(ModItems.NIGHTSHADE_ITEM.get());
                        output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), ModPotions.TOXIN_POTION.get()));
                        output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), ModPotions.TOXIN_POTION.get()));
                        output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42739_), ModPotions.TOXIN_POTION.get()));
                        output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42738_), ModPotions.TOXIN_POTION.get()));
                        output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), ModPotions.TRANQUILITY_POTION.get()));
                        output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), ModPotions.TRANQUILITY_POTION.get()));
                        output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42739_), ModPotions.TRANQUILITY_POTION.get()));
                        output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42738_), ModPotions.TRANQUILITY_POTION.get()));
                        output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), ModPotions.AGGRESSION_POTION.get()));
                        output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), ModPotions.AGGRESSION_POTION.get()));
                        output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42739_), ModPotions.AGGRESSION_POTION.get()));
                        output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42738_), ModPotions.AGGRESSION_POTION.get()));
                    })
                    .m_257652_()
    );

    /**
     * Until this register has fired on the bus, calling get() on SARDINES_TAB fails.
     */
    public static void register(IEventBus bus) {
        CREATIVE_MODE_TABS.register(bus);
    }
}
