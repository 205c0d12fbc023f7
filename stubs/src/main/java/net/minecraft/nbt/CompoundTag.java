// Stand-in for Minecraft's CompoundTag: a map of named numbers and strings, saved as a JSON object.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public boolean contains(String key) {
		return values.containsKey(key);
	}

	public void putInt(String key, int value) {
		values.put(key, value);
	}

	public void putLong(String key, long value) {
		values.put(key, value);
	}

	public void putFloat(String key, float value) {
		values.put(key, value);
	}

	public void putString(String key, String value) {
		values.put(key, value);
	}

	/** Missing or not a number: 0. */
	public int getInt(String key) {
		return values.get(key) instanceof Number n ? n.intValue() : 0;
	}

	public long getLong(String key) {
		return values.get(key) instanceof Number n ? n.longValue() : 0L;
	}

	public float getFloat(String key) {
		return values.get(key) instanceof Number n ? n.floatValue() : 0f;
	}

	/** Missing or not a string: "". */
	public String getString(String key) {
		return values.get(key) instanceof String s ? s : "";
	}

	public JsonObject toJson() {
		JsonObject json = new JsonObject();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			if (entry.getValue() instanceof Number n) {
				json.addProperty(entry.getKey(), n);
			} else {
				json.addProperty(entry.getKey(), (String) entry.getValue());
			}
		}
		return json;
	}

	/** Numbers and strings are read back; anything else in the JSON is skipped. */
	public static CompoundTag fromJson(JsonObject json) {
		CompoundTag tag = new CompoundTag();
		for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
			if (entry.getValue() instanceof JsonPrimitive p) {
				if (p.isNumber()) {
					tag.values.put(entry.getKey(), p.getAsNumber());
				} else if (p.isString()) {
					tag.values.put(entry.getKey(), p.getAsString());
				}
			}
		}
		return tag;
	}

	@Override
	public String toString() {
		// Gives JSON text here, where Minecraft's CompoundTag prints SNBT.
		return toJson().toString();
	}
}
