// Stand-in for Forge's EventBus: hands every listener and post to a NeoForged bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.EventPriority;

public class EventBus implements IEventBus {
	private final net.neoforged.bus.api.IEventBus bus;

	public EventBus() {
		// The exception is not logged here: post rethrows it to the caller.
		bus = BusBuilder.builder().setExceptionHandler((eventBus, event, listeners, index, throwable) -> {}).build();
		bus.start();
	}

	@Override
	public <T extends Event> void addListener(Consumer<T> listener) {
		bus.addListener(listener);
	}

	@Override
	public void register(Object target) {
		boolean isStatic = target instanceof Class<?>;
		Class<?> type = isStatic ? (Class<?>) target : target.getClass();
		// An overridden listener method is added once, from the most derived class.
		Set<String> added = new HashSet<>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isStatic) continue;
				Class<?>[] parameters = method.getParameterTypes();
				if (parameters.length != 1 || !Event.class.isAssignableFrom(parameters[0])) {
					throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take exactly one Event");
				}
				if (!added.add(method.getName() + parameters[0].getName())) continue;
				addMethod(isStatic ? null : target, method, parameters[0].asSubclass(Event.class));
			}
		}
	}

	private <T extends Event> void addMethod(Object target, Method method, Class<T> eventType) {
		method.setAccessible(true);
		// Every method listens at NORMAL priority and never receives cancelled events, as this
		// SubscribeEvent has no priority or receiveCanceled setting.
		bus.addListener(EventPriority.NORMAL, false, eventType, event -> invoke(target, method, event));
	}

	private static void invoke(Object target, Method method, Event event) {
		try {
			method.invoke(target, event);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException runtime) throw runtime;
			if (cause instanceof Error error) throw error;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean post(Event event) {
		bus.post(event);
		// Always false, where Forge returns whether a cancelable event was cancelled.
		return false;
	}
}
