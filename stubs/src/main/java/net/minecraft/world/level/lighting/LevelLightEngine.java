// Stand-in for Minecraft's LevelLightEngine: raw brightness read from its level's sky and block light.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

public class LevelLightEngine {
	private final BlockAndTintGetter level;

	public LevelLightEngine(BlockAndTintGetter level) {
		this.level = level;
	}

	public int getRawBrightness(BlockPos pos, int skyDarken) {
		return level.getRawBrightness(pos, skyDarken);
	}
}
