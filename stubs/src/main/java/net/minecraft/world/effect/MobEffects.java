// Stand-in for the host (Minecraft 1.20.1): the vanilla effects the mod names, registered under
// minecraft: ids.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class MobEffects {
    public static final MobEffect f_19614_ = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 0x4E9331));
    public static final MobEffect f_19605_ = register("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 0xCD5CAB));

    private MobEffects() {
    }

    private static MobEffect register(String name, MobEffect effect) {
        return ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(name), effect);
    }
}
