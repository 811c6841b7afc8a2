// Stand-in for the host (Minecraft 1.20.1): a flower. Its stew effect is not used here.
package net.minecraft.world.level.block;

import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffect;

public class FlowerBlock extends BushBlock {
    public FlowerBlock(Supplier<MobEffect> effect, int effectDuration, Properties properties) {
        super(properties);
    }
}
