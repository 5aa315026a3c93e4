// Forge server stand-in.
package net.minecraftforge.fml;

import java.util.Set;

public class ModList {
    private static Set<String> loaded = Set.of();

    /**
     * Forge has no such method, and its mod loader fills the list.
     */
    public static void load(String... modIds) { loaded = Set.of(modIds); }

    public static ModList get() { return new ModList(); }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }
}
