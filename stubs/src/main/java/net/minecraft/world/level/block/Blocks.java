// Stand-in for the host (Minecraft 1.20.1): the vanilla blocks the mod names, registered under
// minecraft: ids. Air and the poppy have no collision; the rest are plain solid blocks.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.of().noCollission()));
    /**
     * The game's poppy is a FlowerBlock; here it is a BushBlock.
     */
    public static final Block f_50112_ = register("poppy", new BushBlock(Properties.of().noCollission()));
    public static final Block f_50069_ = solid("stone");
    public static final Block f_50122_ = solid("granite");
    public static final Block f_50228_ = solid("diorite");
    public static final Block f_50334_ = solid("andesite");
    public static final Block f_50440_ = solid("grass_block");
    public static final Block f_50493_ = solid("dirt");
    public static final Block f_50546_ = solid("coarse_dirt");
    public static final Block f_50599_ = solid("podzol");
    public static final Block f_50652_ = solid("cobblestone");
    public static final Block f_50129_ = solid("clay");
    public static final Block f_152537_ = solid("dripstone_block");
    /**
     * In the game azalea and moss carpet are smaller than a full cube; here both are whole solid
     * blocks.
     */
    public static final Block f_152541_ = solid("azalea");
    public static final Block f_152543_ = solid("moss_carpet");
    public static final Block f_152544_ = solid("moss_block");
    public static final Block f_152549_ = solid("rooted_dirt");
    public static final Block f_152550_ = solid("deepslate");
    public static final Block f_152551_ = solid("cobbled_deepslate");

    private Blocks() {
    }

    private static Block solid(String name) {
        return register(name, new Block(Properties.of()));
    }

    private static Block register(String name, Block block) {
        return ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
    }
}
