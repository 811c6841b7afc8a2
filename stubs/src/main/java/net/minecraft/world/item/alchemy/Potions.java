// Stand-in for the host (Minecraft 1.20.1): the vanilla potions the mod names, registered under
// minecraft: ids.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.ForgeRegistries;

public final class Potions {
    public static final Potion f_43586_ = register("strong_poison", new Potion(new MobEffectInstance(MobEffects.f_19614_, 432, 1)));
    public static final Potion f_43587_ = register("regeneration", new Potion(new MobEffectInstance(MobEffects.f_19605_, 900, 0)));

    private Potions() {
    }

    private static Potion register(String name, Potion potion) {
        return ForgeRegistries.POTIONS.register(new ResourceLocation(name), potion);
    }
}
