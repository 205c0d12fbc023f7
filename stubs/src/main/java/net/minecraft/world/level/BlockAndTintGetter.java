// Stand-in for Minecraft's BlockAndTintGetter: reads block states and light at a position.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockAndTintGetter {
	BlockState getBlockState(BlockPos pos);

	int getBrightness(LightLayer layer, BlockPos pos);

	/** The sky light less the darkening, or the block light when that is brighter. */
	default int getRawBrightness(BlockPos pos, int skyDarken) {
		return Math.max(getBrightness(LightLayer.SKY, pos) - skyDarken, getBrightness(LightLayer.BLOCK, pos));
	}
}
