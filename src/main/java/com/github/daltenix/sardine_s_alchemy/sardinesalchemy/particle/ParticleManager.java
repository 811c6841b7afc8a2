package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.particle;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

public class ParticleManager {

    /**
     * Each channel is divided by 255 to get the 0..1 range, e.g. 0x78 = 120 gives about 0.47.
     */
    private static final Vector3f DUST_COLOR =
            new Vector3f(0x78 / 255f, 0x38 / 255f, 0x96 / 255f);

    /**
     * Spawns a burst of dust particles on the server around the middle of an entity.
     *
     * @param server   the server-side world
     * @param target   the entity that got hit
     */
    public static void spawnServerBurst(ServerLevel server, LivingEntity target) {
        // Null arguments return silently and spawn nothing.
        if (server == null || target == null) return;
        // A scale of 3.0 makes these larger than the 2.5 ambient dust.
        DustParticleOptions options = new DustParticleOptions(DUST_COLOR, 3.0f);
        double cx = target.m_20185_();
        // Half the entity's height above its base, so the burst centres on the body.
        double cy = target.m_20186_() + target.m_20206_() * 0.5;
        double cz = target.m_20189_();
        server.m_8767_(
                options,
                cx, cy, cz,
                20,
                0.6, 0.5, 0.6,
                0.15
        );
        
    }

    /**
     * Spawns ambient dust particles around a Nightshade block.
     *
     * @param world   the level to add the particles to
     * @param pos     the block position
     * @param random  level random source for particle variation
     */
    public static void spawnClientAmbient(Level world, BlockPos pos,
                                          RandomSource random) {
        if (world == null || pos == null || random == null) return;
        
        // Centre of the block in X and Z, raised 0.7 in Y.
        double baseX = pos.m_123341_() + 0.5;
        double baseY = pos.m_123342_() + 0.7;
        double baseZ = pos.m_123343_() + 0.5;
        DustParticleOptions options = new DustParticleOptions(DUST_COLOR, 2.5f);
        
        double radius = 3.0;
        int count = 4;
        
        // Uniformly distributed points within a disc of the given radius
        for (int i = 0; i < count; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            // The square root spreads points evenly over the disc's area instead of bunching them
            // at the centre; e.g. a draw of 0.25 gives distance 1.5 at radius 3.
            double distance = radius * Math.sqrt(random.m_188500_()); 
            double offsetX = Math.cos(angle) * distance;
            double offsetZ = Math.sin(angle) * distance;
            // The offset ranges from -0.45 to 1.05, so particles sit 0.25 to 1.75 above the block
            // base.
            double offsetY = (random.m_188500_() - 0.3) * 1.5;
            double x = baseX + offsetX;
            double y = baseY + offsetY;
            double z = baseZ + offsetZ;
            
            double velocityX = 0.0;
            // A slight upward drift only; there is no sideways motion.
            double velocityY = 0.01; 
            double velocityZ = 0.0;
            
            world.m_7106_(options, x, y, z, velocityX, velocityY, velocityZ);
        }
    }
}
