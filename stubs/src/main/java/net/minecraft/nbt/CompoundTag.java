// Stand-in for the host (Minecraft 1.20.1): a compound NBT tag over a map.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores plain Java values in one map, unlike the game's typed tag objects.
 */
public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public int m_128451_(String key) {
        return tags.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public void m_128356_(String key, long value) {
        tags.put(key, value);
    }

    public long m_128454_(String key) {
        return tags.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    public String getString(String key) {
        return tags.get(key) instanceof String s ? s : "";
    }
}
