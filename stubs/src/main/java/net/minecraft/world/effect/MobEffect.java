// Stand-in for the host (Minecraft 1.20.1): a status effect type.
package net.minecraft.world.effect;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /**
     * Never fires here, unlike poison and regeneration in the game.
     */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    public Optional<ResourceLocation> getIcon() {
        return Optional.empty();
    }
}
