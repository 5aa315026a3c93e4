// Forge server stand-in.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.*;

public class EventBus {
    private final List<Map.Entry<Object, Method>> handlers = new ArrayList<>();

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.trySetAccessible()) handlers.add(Map.entry(target, method));
        }
        handlers.sort(Comparator.comparing(h -> h.getValue().getAnnotation(SubscribeEvent.class).priority()));
    }

    public void post(Event event) {
        // Calls every matching handler even after cancellation; Forge skips canceled events unless
        // receiveCanceled is set.
        for (Map.Entry<Object, Method> h : handlers) {
            try {
                if (h.getValue().getParameterTypes()[0].isInstance(event)) h.getValue().invoke(h.getKey(), event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
