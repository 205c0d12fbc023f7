// Stand-in for Minecraft's PrimaryLevelData: the world's seed, clock, weather and game rules, kept in <world>/level.json.
package net.minecraft.world.level.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.world.level.GameRules;

public class PrimaryLevelData implements ServerLevelData {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private final long seed;
	private final GameRules gameRules = new GameRules();
	private volatile long dayTime;
	private volatile long gameTime;
	private volatile int clearWeatherTime;
	private volatile int rainTime;
	private volatile int thunderTime;
	private volatile boolean raining;
	private volatile boolean thundering;

	public PrimaryLevelData(long seed) {
		this.seed = seed;
	}

	/** The data in the file (missing fields: 0 / false / the given seed), or fresh data when there is no file. */
	public static PrimaryLevelData read(Path file, long seed) {
		if (!Files.exists(file)) {
			return new PrimaryLevelData(seed);
		}
		try {
			JsonObject json = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
			PrimaryLevelData data = new PrimaryLevelData(json.has("seed") ? json.get("seed").getAsLong() : seed);
			data.dayTime = json.has("dayTime") ? json.get("dayTime").getAsLong() : 0L;
			data.gameTime = json.has("gameTime") ? json.get("gameTime").getAsLong() : 0L;
			data.clearWeatherTime = json.has("clearWeatherTime") ? json.get("clearWeatherTime").getAsInt() : 0;
			data.rainTime = json.has("rainTime") ? json.get("rainTime").getAsInt() : 0;
			data.thunderTime = json.has("thunderTime") ? json.get("thunderTime").getAsInt() : 0;
			data.raining = json.has("raining") && json.get("raining").getAsBoolean();
			data.thundering = json.has("thundering") && json.get("thundering").getAsBoolean();
			if (json.has("gameRules")) {
				for (Map.Entry<String, JsonElement> rule : json.getAsJsonObject("gameRules").entrySet()) {
					GameRules.Key key = GameRules.byId(rule.getKey());
					if (key != null) {
						data.gameRules.set(key, rule.getValue().getAsBoolean());
					}
				}
			}
			return data;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes every registered rule, set or default; Minecraft logs a failed save and keeps a
	 * level.dat_old backup, while this throws and keeps none.
	 */
	public void write(Path file) {
		JsonObject json = new JsonObject();
		json.addProperty("seed", seed);
		json.addProperty("dayTime", dayTime);
		json.addProperty("gameTime", gameTime);
		json.addProperty("clearWeatherTime", clearWeatherTime);
		json.addProperty("rainTime", rainTime);
		json.addProperty("thunderTime", thunderTime);
		json.addProperty("raining", raining);
		json.addProperty("thundering", thundering);
		JsonObject rules = new JsonObject();
		for (GameRules.Key key : GameRules.keys()) {
			rules.addProperty(key.getId(), gameRules.getBoolean(key));
		}
		json.add("gameRules", rules);
		try {
			Files.createDirectories(file.toAbsolutePath().getParent());
			Files.writeString(file, GSON.toJson(json), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public long getSeed() {
		return seed;
	}

	public GameRules getGameRules() {
		return gameRules;
	}

	@Override
	public long getDayTime() {
		return dayTime;
	}

	@Override
	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}

	@Override
	public long getGameTime() {
		return gameTime;
	}

	@Override
	public void setGameTime(long gameTime) {
		this.gameTime = gameTime;
	}

	@Override
	public int getClearWeatherTime() {
		return clearWeatherTime;
	}

	@Override
	public void setClearWeatherTime(int time) {
		this.clearWeatherTime = time;
	}

	@Override
	public int getRainTime() {
		return rainTime;
	}

	@Override
	public void setRainTime(int time) {
		this.rainTime = time;
	}

	@Override
	public int getThunderTime() {
		return thunderTime;
	}

	@Override
	public void setThunderTime(int time) {
		this.thunderTime = time;
	}

	@Override
	public boolean isRaining() {
		return raining;
	}

	@Override
	public void setRaining(boolean raining) {
		this.raining = raining;
	}

	@Override
	public boolean isThundering() {
		return thundering;
	}

	@Override
	public void setThundering(boolean thundering) {
		this.thundering = thundering;
	}
}
