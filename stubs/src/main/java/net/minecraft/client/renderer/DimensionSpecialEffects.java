// Stand-in for Minecraft's DimensionSpecialEffects: a dimension's cloud height (NaN: no clouds).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class DimensionSpecialEffects {
	private final float cloudHeight;

	public DimensionSpecialEffects(float cloudHeight) {
		this.cloudHeight = cloudHeight;
	}

	/** Clouds at 192 in the overworld, none elsewhere. */
	public static DimensionSpecialEffects forType(ResourceKey<Level> dimension) {
		return new DimensionSpecialEffects(dimension == Level.OVERWORLD ? 192.0F : Float.NaN);
	}

	public float getCloudHeight() {
		return cloudHeight;
	}
}
