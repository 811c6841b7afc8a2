// Stand-in for the host (Minecraft 1.20.1): keeps a stack's potion on its tag, by the potion's id.
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class PotionUtils {
    private PotionUtils() {
    }

    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.getOrCreateTag().putString("Potion", ForgeRegistries.POTIONS.getKey(potion).toString());
        return stack;
    }

    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        // Gives null with no tag here; the game gives the empty potion instead.
        return tag == null ? null : ForgeRegistries.POTIONS.getValue(new ResourceLocation(tag.getString("Potion")));
    }

    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        Potion potion = m_43579_(stack);
        return potion == null ? List.of() : potion.m_43488_();
    }
}
