// Stand-in for Minecraft's LevelRenderer: only the packed light value of a block position.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;

public class LevelRenderer {
	/** Sky light in bits 20-23, block light in bits 4-7. */
	public static int getLightColor(BlockAndTintGetter level, BlockState state, BlockPos pos) {
		int sky = level.getBrightness(LightLayer.SKY, pos);
		// The state is ignored; Minecraft counts its light emission and gives emissive states full
		// light.
		int block = level.getBrightness(LightLayer.BLOCK, pos);
		return sky << 20 | block << 4;
	}
}
