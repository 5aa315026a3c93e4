// Forge server stand-in.
package net.minecraftforge.event.entity.player;

public class PlayerEvent {
    public static class PlayerLoggedOutEvent extends net.minecraftforge.eventbus.api.Event {
        public PlayerLoggedOutEvent(Object player) { super(player); }
    }
}
