// Stand-in for the host (Minecraft 1.20.1): the WitherBoss, a plain mob here.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class WitherBoss extends Mob {
    public WitherBoss(Level level) {
        super(level);
    }
}
