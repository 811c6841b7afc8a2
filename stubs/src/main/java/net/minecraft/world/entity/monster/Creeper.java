// Stand-in for the host (Minecraft 1.20.1): the Creeper, a plain mob here.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Creeper extends Mob {
    public Creeper(Level level) {
        super(level);
    }
}
