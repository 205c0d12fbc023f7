// Stand-in for Minecraft's ServerLevel: a server dimension with its server's clock, rules and saved data.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.ServerLevelData;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final ServerLevelData serverLevelData;
	private final DimensionDataStorage dataStorage;

	public ServerLevel(MinecraftServer server, ServerLevelData levelData, ResourceKey<Level> dimension, DimensionType dimensionType, DimensionDataStorage dataStorage) {
		super(levelData, dimension, dimensionType, false);
		this.server = server;
		this.serverLevelData = levelData;
		this.dataStorage = dataStorage;
		if (dimensionType.hasSkyLight()) {
			// Weather that was on when the world was saved is on at once after loading.
			rainLevel = oRainLevel = levelData.isRaining() ? 1.0f : 0.0f;
			thunderLevel = oThunderLevel = levelData.isThundering() ? 1.0f : 0.0f;
		}
	}

	@Override
	public MinecraftServer getServer() {
		return server;
	}

	@Override
	public ServerLevelData getLevelData() {
		return serverLevelData;
	}

	@Override
	public GameRules getGameRules() {
		return server.getGameRules();
	}

	public DimensionDataStorage getDataStorage() {
		return dataStorage;
	}

	/** Does nothing in the Nether and End, whose clock is the overworld's. */
	public void setDayTime(long dayTime) {
		serverLevelData.setDayTime(dayTime);
	}

	public long getSeed() {
		return server.getWorldData().getSeed();
	}
}
