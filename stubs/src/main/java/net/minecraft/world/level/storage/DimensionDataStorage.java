// Stand-in for Minecraft's DimensionDataStorage: saved data of one dimension, cached and kept as <folder>/<id>.json.
package net.minecraft.world.level.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeSpecialFloatingPointValues().create();

	private final Path dataFolder;
	private final HolderLookup.Provider registries;
	private final Map<String, SavedData> cache = new LinkedHashMap<>();

	public DimensionDataStorage(Path dataFolder, HolderLookup.Provider registries) {
		this.dataFolder = dataFolder;
		this.registries = registries;
	}

	public Path getDataFile(String id) {
		return dataFolder.resolve(id + ".json");
	}

	/** The cached data, else the data read from its file through the deserializer, else a new one. */
	@SuppressWarnings("unchecked")
	public synchronized <T extends SavedData> T computeIfAbsent(SavedData.Factory factory, String id) {
		SavedData data = cache.get(id);
		if (data == null) {
			Path file = getDataFile(id);
			if (Files.exists(file)) {
				try {
					// An unreadable file throws here, as do malformed JSON errors, where Minecraft
					// logs the load failure and builds fresh data instead.
					CompoundTag tag = CompoundTag.fromJson(JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject());
					data = factory.deserializer().apply(tag, registries);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			} else {
				data = factory.constructor().get();
			}
			cache.put(id, data);
		}
		return (T) data;
	}

	/** Writes the dirty data and clears their dirty flag. */
	public synchronized void save() {
		for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
			SavedData data = entry.getValue();
			if (data.isDirty()) {
				try {
					Files.createDirectories(dataFolder);
					String json = GSON.toJson(data.save(new CompoundTag(), registries).toJson());
					Files.writeString(getDataFile(entry.getKey()), json, StandardCharsets.UTF_8);
				} catch (IOException e) {
					// The first write failure stops the loop and leaves later entries unsaved,
					// where Minecraft logs each failure and goes on.
					throw new UncheckedIOException(e);
				}
				data.setDirty(false);
			}
		}
	}
}
