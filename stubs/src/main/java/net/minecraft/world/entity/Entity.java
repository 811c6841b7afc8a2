// Stand-in for the host (Minecraft 1.20.1): an entity with a position, a box, persistent data and
// invulnerable ticks. Seeds and ids are handed out in order, so a run is repeatable; entities are
// equal by id, as in the game, so a client's copy of an entity equals the server's.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static long nextSeed;
    private static int nextId;

    protected final Level level;
    protected final RandomSource random = new RandomSource(nextSeed++);
    private final UUID uuid = new UUID(random.nextLong(), random.nextLong());
    private final CompoundTag persistentData = new CompoundTag();
    private int id = nextId++;
    private double x;
    private double y;
    private double z;
    private boolean removed;
    public int f_19802_;

    public Entity(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Entity entity && entity.id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /** Every entity here is 0.6 wide and 1.8 tall, with its eyes at 0.85 of its height. */
    public float m_20206_() {
        return 1.8F;
    }

    public AABB m_20191_() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + m_20206_(), z + 0.3);
    }

    public Vec3 m_20299_(float partialTick) {
        return new Vec3(x, y + m_20206_() * 0.85F, z);
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean m_6084_() {
        return !removed;
    }

    /** Marks the entity removed; its level drops it on its next tick. */
    public void discard() {
        removed = true;
    }

    public void tick() {
        if (f_19802_ > 0) {
            f_19802_--;
        }
    }
}
