// Stand-in for the host (Minecraft 1.20.1): the sound categories the mod names.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
