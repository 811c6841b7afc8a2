// Stand-in for the host (Forge 47): a setup event of the mod loading cycle.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
