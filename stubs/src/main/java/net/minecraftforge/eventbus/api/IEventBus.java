// Stand-in for Forge's IEventBus: listeners by lambda or by @SubscribeEvent methods, and posting.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
	/** The event type is taken from the consumer's parameter (lambda or method reference). */
	<T extends Event> void addListener(Consumer<T> listener);

	/** Adds every @SubscribeEvent method of the object (or the static ones of a Class). */
	void register(Object target);

	/** Runs the listeners; an exception thrown by one of them propagates. Returns false (nothing is cancelable). */
	boolean post(Event event);
}
