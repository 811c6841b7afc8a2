// Stand-in for the host (Forge 47): the ids of what is loaded: the host's and the mod's.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<String> ids = new ArrayList<>(List.of("minecraft", "forge", "jei"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String id) {
        return ids.contains(id);
    }

    public List<String> ids() {
        return ids;
    }
}
