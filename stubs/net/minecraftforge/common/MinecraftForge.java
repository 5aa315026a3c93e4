// Forge server stand-in.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.EventBus;

public class MinecraftForge {
    /**
     * Not final, unlike Forge.
     */
    public static EventBus EVENT_BUS = new EventBus();
}
