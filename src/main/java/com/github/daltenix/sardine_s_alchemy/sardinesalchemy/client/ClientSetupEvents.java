/*
 * Client-only mod-bus listeners that add the toxin heart overlay to the HUD and, during client
 * setup, give the nightshade block a render layer.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.client;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.block.ModBlocks;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "sardinesalchemy", bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public class ClientSetupEvents {

    @SubscribeEvent
    public static void onRegisterGuiOverlays(RegisterGuiOverlaysEvent event) {
        // Registering above the armor overlay's id places this overlay next to it in the overlay
        // order, and the id string names it for other overlays.
        event.registerAbove(VanillaGuiOverlay.ARMOR_LEVEL.id(), "sardine_toxin_hearts",
                ToxinHeartOverlay.INSTANCE);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The setup event may run off the main thread, so enqueueWork defers the render-layer
        // change to the main thread.
        event.enqueueWork(
                () -> ItemBlockRenderTypes.setRenderLayer(ModBlocks.NIGHTSHADE.get(), RenderType.m_110463_()));
    }
}
