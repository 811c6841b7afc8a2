// Stand-in for the host (Minecraft 1.20.1): the vanilla items the mod names, registered under
// minecraft: ids. Milk removes every effect when drunk, as in the game.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_42589_ = register("potion", new Item(new Item.Properties()));
    public static final Item f_42736_ = register("splash_potion", new Item(new Item.Properties()));
    public static final Item f_42739_ = register("lingering_potion", new Item(new Item.Properties()));
    public static final Item f_42738_ = register("tipped_arrow", new Item(new Item.Properties()));
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties()));
    public static final Item f_42525_ = register("glowstone_dust", new Item(new Item.Properties()));
    public static final Item f_42543_ = register("brewing_stand", new Item(new Item.Properties()));
    public static final Item f_42502_ = register("cake", new Item(new Item.Properties()));
    public static final Item f_42592_ = register("fermented_spider_eye", new Item(new Item.Properties()));
    public static final Item f_42455_ = register("milk_bucket", new Item(new Item.Properties()) {
        @Override
        public int getUseDuration(ItemStack stack) {
            return 32;
        }

        @Override
        public void finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
            // Here the stack is left as it was and effects clear on either side; the game clears
            // them on the server only and turns the milk into an empty bucket.
            entity.removeAllEffects();
        }
    });

    private Items() {
    }

    private static Item register(String name, Item item) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
    }
}
