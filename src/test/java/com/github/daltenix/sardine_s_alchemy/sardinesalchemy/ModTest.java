package com.github.daltenix.sardine_s_alchemy.sardinesalchemy;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;

/**
 * Loads the mod into the stand-in host once, as the game would, before any test runs.
 */
public abstract class ModTest {
    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.load();
    }

    protected static <T extends Entity> T spawn(Level level, T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    protected static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
