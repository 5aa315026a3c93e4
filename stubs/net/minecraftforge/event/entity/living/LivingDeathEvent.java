// Forge server stand-in.
package net.minecraftforge.event.entity.living;

/**
 * Takes only the entity, unlike Forge, whose constructor also takes a damage source.
 */
public class LivingDeathEvent extends net.minecraftforge.eventbus.api.Event {
    public LivingDeathEvent(Object entity) { super(entity); }
}
