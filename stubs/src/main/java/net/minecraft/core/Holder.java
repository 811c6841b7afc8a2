// Stand-in for the host (Minecraft 1.20.1): a registry entry's value, held directly.
package net.minecraft.core;

public record Holder<T>(T value) {
}
