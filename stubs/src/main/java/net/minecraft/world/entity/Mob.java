// Stand-in for the host (Minecraft 1.20.1): a mob with a target, a navigation and a brain. It has
// no AI of its own: targets come from setTarget alone.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();
    private final Brain<Mob> brain = new Brain<>();
    private LivingEntity target;

    public Mob(Level level) {
        super(level);
    }

    public void m_6710_(LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            this.target = event.getNewTarget();
        }
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public Brain<Mob> m_6274_() {
        return brain;
    }
}
