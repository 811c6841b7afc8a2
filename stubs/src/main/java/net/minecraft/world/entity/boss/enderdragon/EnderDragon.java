// Stand-in for the host (Minecraft 1.20.1): the EnderDragon, a plain mob here.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob {
    public EnderDragon(Level level) {
        super(level);
    }
}
