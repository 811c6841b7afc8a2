// Stand-in for the host (Forge 47): a registry of entries by id, in the order they came.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    ForgeRegistry(String name) {
        this.key = ResourceKey.createRegistryKey(new ResourceLocation(name));
    }

    public ResourceKey<Registry<T>> getRegistryKey() {
        return key;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        }
        return value;
    }

    public T getValue(ResourceLocation id) {
        // An unknown id gives null in this stub, whereas Forge's defaulted registries, such as
        // blocks and items, give their default entry.
        return entries.get(id);
    }

    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> entry : entries.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }

    public Map<ResourceLocation, T> getEntries() {
        return entries;
    }
}
