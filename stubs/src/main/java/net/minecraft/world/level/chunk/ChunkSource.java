// Stand-in for Minecraft's ChunkSource: holds no chunks, only the level's light engine.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.lighting.LevelLightEngine;

public class ChunkSource {
	private final LevelLightEngine lightEngine;

	public ChunkSource(LevelLightEngine lightEngine) {
		this.lightEngine = lightEngine;
	}

	public LevelLightEngine getLightEngine() {
		return lightEngine;
	}
}
