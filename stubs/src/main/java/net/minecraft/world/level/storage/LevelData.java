// Stand-in for Minecraft's LevelData: the clock and weather flags a level reads.
package net.minecraft.world.level.storage;

public interface LevelData {
	long getDayTime();

	long getGameTime();

	boolean isRaining();

	boolean isThundering();
}
