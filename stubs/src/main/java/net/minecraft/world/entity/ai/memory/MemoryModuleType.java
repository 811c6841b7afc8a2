// Stand-in for the host (Minecraft 1.20.1): the memory types the mod erases.
package net.minecraft.world.entity.ai.memory;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<Object> f_26372_ = new MemoryModuleType<>();
    public static final MemoryModuleType<Object> f_26381_ = new MemoryModuleType<>();
    public static final MemoryModuleType<Object> f_26382_ = new MemoryModuleType<>();
}
