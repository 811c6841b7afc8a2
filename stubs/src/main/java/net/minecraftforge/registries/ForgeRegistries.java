// Stand-in for the host (Forge 47): the registries the mod fills, in the order the loader fires them.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    public static final List<ForgeRegistry<?>> ALL = new ArrayList<>();
    public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
    public static final ForgeRegistry<MobEffect> MOB_EFFECTS = make("mob_effect");
    public static final ForgeRegistry<Block> BLOCKS = make("block");
    public static final ForgeRegistry<Item> ITEMS = make("item");
    public static final ForgeRegistry<Potion> POTIONS = make("potion");
    public static final ForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = make("creative_mode_tab");

    private ForgeRegistries() {
    }

    private static <T> ForgeRegistry<T> make(String name) {
        ForgeRegistry<T> registry = new ForgeRegistry<>(name);
        ALL.add(registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    static <T> ForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        for (ForgeRegistry<?> registry : ALL) {
            if (registry.getRegistryKey().equals(key)) return (ForgeRegistry<T>) registry;
        }
        // Any key outside these six registries fails here, whereas Forge's DeferredRegister.create
        // also accepts keys of registries Forge does not wrap.
        throw new IllegalArgumentException("No registry " + key.location());
    }
}
