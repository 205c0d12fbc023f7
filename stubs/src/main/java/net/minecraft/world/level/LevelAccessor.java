// Stand-in for Minecraft's LevelAccessor: what level events carry; Level implements it.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public interface LevelAccessor {
	ResourceKey<Level> dimension();

	boolean isClientSide();
}
