/*
 * Holds the deferred registry of mob effects in the sardinesalchemy namespace with three entries:
 * TOXIN, TRANQUILITY and AGGRESSION. Each supplier builds its effect only when the registry fires.
 * register must hand EFFECTS the mod event bus during setup, before any RegistryObject.get is
 * called.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "sardinesalchemy");

    public static final RegistryObject<MobEffect> TOXIN =
            EFFECTS.register("toxin", () -> new ToxinMobEffect());

    public static final RegistryObject<MobEffect> TRANQUILITY =
            EFFECTS.register("tranquility", () -> new TranquilityMobEffect());

    public static final RegistryObject<MobEffect> AGGRESSION =
            EFFECTS.register("aggression", () -> new AggressionMobEffect());


    public static void register(IEventBus bus) {
        EFFECTS.register(bus);
    }
}
