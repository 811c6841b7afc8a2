/*
 * Declares eight potions in a DeferredRegister, each wrapping one ModEffects effect with a
 * duration in ticks and an amplifier. The suppliers delay the effect lookup until the register is
 * attached to an event bus and registration fires. Base, long and strong entries for the same
 * effect differ only in those two numbers.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.potion;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.effect.ModEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModPotions {
    public static final DeferredRegister<Potion> POTIONS =
            DeferredRegister.create(ForgeRegistries.POTIONS, "sardinesalchemy");

    /**
     * 1200 ticks is 60 seconds at 20 ticks per second, and amplifier 0 is level I.
     */
    public static final RegistryObject<Potion> TOXIN_POTION =
            POTIONS.register("toxin", () -> new Potion(
                    new MobEffectInstance(ModEffects.TOXIN.get(), 1200, 0)));

    /**
     * Tranquility and Aggression share an 1800-tick base, which is 90 seconds.
     */
    public static final RegistryObject<Potion> TRANQUILITY_POTION =
            POTIONS.register("tranquility", () -> new Potion(
                    new MobEffectInstance(ModEffects.TRANQUILITY.get(), 1800, 0)));

    public static final RegistryObject<Potion> AGGRESSION_POTION =
            POTIONS.register("aggression", () -> new Potion(
                    new MobEffectInstance(ModEffects.AGGRESSION.get(), 1800, 0)));

    // Long variants (redstone)
    public static final RegistryObject<Potion> TOXIN_LONG =
            POTIONS.register("toxin_long", () -> new Potion(
                    new MobEffectInstance(ModEffects.TOXIN.get(), 2400, 0)));

    /**
     * 3600 ticks doubles the 1800-tick base, giving 180 seconds.
     */
    public static final RegistryObject<Potion> TRANQUILITY_LONG =
            POTIONS.register("tranquility_long", () -> new Potion(
                    new MobEffectInstance(ModEffects.TRANQUILITY.get(), 3600, 0)));

    public static final RegistryObject<Potion> AGGRESSION_LONG =
            POTIONS.register("aggression_long", () -> new Potion(
                    new MobEffectInstance(ModEffects.AGGRESSION.get(), 3600, 0)));

    // Strong variants (glowstone dust)
    public static final RegistryObject<Potion> TOXIN_STRONG =
            POTIONS.register("toxin_strong", () -> new Potion(
                    new MobEffectInstance(ModEffects.TOXIN.get(), 600, 1)));

    /**
     * Amplifier 1 raises the effect one level while 900 ticks halves the 1800-tick base; there is
     * no strong Tranquility entry.
     */
    public static final RegistryObject<Potion> AGGRESSION_STRONG =
            POTIONS.register("aggression_strong", () -> new Potion(
                    new MobEffectInstance(ModEffects.AGGRESSION.get(), 900, 1)));
}
