// Stand-in for Minecraft's ServerLevelData: the server's writable clock and weather timers.
package net.minecraft.world.level.storage;

public interface ServerLevelData extends LevelData {
	void setDayTime(long dayTime);

	void setGameTime(long gameTime);

	int getClearWeatherTime();

	void setClearWeatherTime(int time);

	int getRainTime();

	void setRainTime(int time);

	int getThunderTime();

	void setThunderTime(int time);

	void setRaining(boolean raining);

	void setThundering(boolean thundering);
}
