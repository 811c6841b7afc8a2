/*
 * Registers two sound events, "toxin.tick" and "toxin.contract", under the "sardinesalchemy"
 * namespace through a single Forge deferred register. Their suppliers run only after SOUND_EVENTS
 * is attached to the mod event bus, and the two sounds differ in the float passed, 6.0F versus
 * 12.0F.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * This is declared before the sound fields because static initialisers run top to bottom, and
     * those fields call register on it.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "sardinesalchemy");

    private static RegistryObject<SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("sardinesalchemy", name)));
    }

    public static final RegistryObject<SoundEvent> TOXIN_TICK = SOUND_EVENTS.register("toxin.tick", () -> SoundEvent.m_262856_(new ResourceLocation("sardinesalchemy", "toxin.tick"), 6.0F));

    public static final RegistryObject<SoundEvent> TOXIN_CONTRACT = SOUND_EVENTS.register("toxin.contract", () -> SoundEvent.m_262856_(new ResourceLocation("sardinesalchemy", "toxin.contract"), 12.0F));

}
