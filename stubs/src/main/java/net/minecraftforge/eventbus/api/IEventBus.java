// Stand-in for the host (Forge 47): an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the static @SubscribeEvent methods of a class. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Delivers the event to every listener of its type or a supertype; true if it was canceled. */
    boolean post(Event event);
}
