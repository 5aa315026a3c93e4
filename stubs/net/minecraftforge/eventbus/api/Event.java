// Forge server stand-in.
package net.minecraftforge.eventbus.api;

public class Event {
    private final Object entity;
    private boolean canceled;

    public Event(Object entity) { this.entity = entity; }

    public Object getEntity() { return entity; }

    public boolean isCanceled() { return canceled; }

    /**
     * Any event can be canceled here; Forge throws for non-cancelable ones.
     */
    public void setCanceled(boolean canceled) { this.canceled = canceled; }
}
