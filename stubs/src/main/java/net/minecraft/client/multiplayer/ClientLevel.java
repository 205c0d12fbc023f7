// Stand-in for Minecraft's ClientLevel: the client's copy of a level, with its own settable
// clock and weather flags.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.LevelData;

public class ClientLevel extends Level {
	private final ClientLevelData clientLevelData;
	private final DimensionSpecialEffects effects;

	public ClientLevel(ResourceKey<Level> dimension, DimensionType dimensionType) {
		this(new ClientLevelData(), dimension, dimensionType);
	}

	public ClientLevel(ClientLevelData levelData, ResourceKey<Level> dimension, DimensionType dimensionType) {
		super(levelData, dimension, dimensionType, true);
		this.clientLevelData = levelData;
		// Chosen by the level's key; Minecraft chooses it by the dimension type's effects
		// location.
		this.effects = DimensionSpecialEffects.forType(dimension);
	}

	@Override
	public ClientLevelData getLevelData() {
		return clientLevelData;
	}

	public void setDayTime(long dayTime) {
		// Stored as given; Minecraft's client level treats a negative time as the daylight cycle
		// stopped and stores its magnitude.
		clientLevelData.setDayTime(dayTime);
	}

	public void setGameTime(long gameTime) {
		clientLevelData.setGameTime(gameTime);
	}

	public DimensionSpecialEffects effects() {
		return effects;
	}

	public static class ClientLevelData implements LevelData {
		private volatile long dayTime;
		private volatile long gameTime;
		private volatile boolean raining;
		private volatile boolean thundering;

		@Override
		public long getDayTime() {
			return dayTime;
		}

		public void setDayTime(long dayTime) {
			this.dayTime = dayTime;
		}

		@Override
		public long getGameTime() {
			return gameTime;
		}

		public void setGameTime(long gameTime) {
			this.gameTime = gameTime;
		}

		@Override
		public boolean isRaining() {
			return raining;
		}

		public void setRaining(boolean raining) {
			this.raining = raining;
		}

		@Override
		public boolean isThundering() {
			return thundering;
		}

		public void setThundering(boolean thundering) {
			this.thundering = thundering;
		}
	}
}
