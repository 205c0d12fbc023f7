// Stand-in for Minecraft's GameRules: the boolean rules the weather and time code read.
package net.minecraft.world.level;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameRules {
	private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

	public static final Key RULE_DAYLIGHT = register("doDaylightCycle", true);
	public static final Key RULE_WEATHER_CYCLE = register("doWeatherCycle", true);

	private final Map<Key, Boolean> values = new ConcurrentHashMap<>();

	private static Key register(String id, boolean defaultValue) {
		Key key = new Key(id, defaultValue);
		KEYS.put(id, key);
		return key;
	}

	/** The rule with that id, or null. */
	public static Key byId(String id) {
		return KEYS.get(id);
	}

	public static Iterable<Key> keys() {
		return KEYS.values();
	}

	public boolean getBoolean(Key key) {
		return values.getOrDefault(key, key.defaultValue);
	}

	/**
	 * Stores the value directly and notifies no one, unlike Minecraft, which sets a rule through
	 * its value object and runs its change callback.
	 */
	public void set(Key key, boolean value) {
		values.put(key, value);
	}

	public static final class Key {
		private final String id;
		private final boolean defaultValue;

		private Key(String id, boolean defaultValue) {
			this.id = id;
			this.defaultValue = defaultValue;
		}

		public String getId() {
			return id;
		}

		@Override
		public String toString() {
			return id;
		}
	}
}
