// Stand-in for the host (Minecraft 1.20.1): a mob's navigation. The stand-in has no pathfinding,
// so there is never a path to stop.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public void m_26573_() {
    }
}
