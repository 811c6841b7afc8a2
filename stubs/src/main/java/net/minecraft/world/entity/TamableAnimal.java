// Stand-in for the host (Minecraft 1.20.1): a pet with an owner that can be told to sit.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class TamableAnimal extends Mob {
    private LivingEntity owner;
    private boolean orderedToSit;

    public TamableAnimal(Level level) {
        super(level);
    }

    public void tame(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity m_269323_() {
        return owner;
    }

    public boolean m_21830_(LivingEntity entity) {
        return entity != null && entity == owner;
    }

    public boolean m_21827_() {
        return orderedToSit;
    }

    public void m_21839_(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }
}
