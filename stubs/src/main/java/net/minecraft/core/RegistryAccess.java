// Stand-in for the host (Minecraft 1.20.1): a level's access to its registries.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<E>> key) {
        return new Registry<>(key);
    }
}
