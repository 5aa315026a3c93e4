// Forge server stand-in.
package net.minecraftforge.event.entity.player;

import net.minecraftforge.eventbus.api.Event;

/**
 * Not an event itself, unlike Forge, where both nested login events extend PlayerEvent.
 */
public class PlayerEvent {
    public static class PlayerLoggedInEvent extends Event {
        public PlayerLoggedInEvent(Object player) { super(player); }
    }

    public static class PlayerLoggedOutEvent extends Event {
        public PlayerLoggedOutEvent(Object player) { super(player); }
    }
}
