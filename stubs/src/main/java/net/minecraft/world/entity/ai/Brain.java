// Stand-in for the host (Minecraft 1.20.1): a brain's memories.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    public <U> void setMemory(MemoryModuleType<U> type, U value) {
        memories.put(type, value);
    }

    public boolean hasMemoryValue(MemoryModuleType<?> type) {
        // Null values count as held here, unlike the game.
        return memories.containsKey(type);
    }

    public <U> void m_21936_(MemoryModuleType<U> type) {
        memories.remove(type);
    }
}
