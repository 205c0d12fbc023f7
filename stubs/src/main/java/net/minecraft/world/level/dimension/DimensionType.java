// Stand-in for Minecraft's DimensionType: sky light, fixed time and the sun and moon formulas of a dimension.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;

import net.minecraft.util.Mth;

public class DimensionType {
	public static final float[] MOON_BRIGHTNESS_PER_PHASE = {1.0f, 0.75f, 0.5f, 0.25f, 0.0f, 0.25f, 0.5f, 0.75f};

	/**
	 * Minecraft registers dimension types under keys, with many more fields; these three carry
	 * only sky light and fixed time.
	 */
	public static final DimensionType OVERWORLD = new DimensionType(true, OptionalLong.empty());
	public static final DimensionType NETHER = new DimensionType(false, OptionalLong.of(18000L));
	public static final DimensionType END = new DimensionType(false, OptionalLong.of(6000L));

	private final boolean hasSkyLight;
	private final OptionalLong fixedTime;

	public DimensionType(boolean hasSkyLight, OptionalLong fixedTime) {
		this.hasSkyLight = hasSkyLight;
		this.fixedTime = fixedTime;
	}

	public boolean hasSkyLight() {
		return hasSkyLight;
	}

	public OptionalLong fixedTime() {
		return fixedTime;
	}

	/** Sun angle as a fraction of a turn; 0 at noon (day time 6000). Dimensions with a fixed time ignore dayTime. */
	public float timeOfDay(long dayTime) {
		double d = Mth.frac(fixedTime.orElse(dayTime) / 24000.0 - 0.25);
		double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
		return (float) (d * 2.0 + e) / 3.0f;
	}

	public int moonPhase(long dayTime) {
		return (int) (dayTime / 24000L % 8L + 8L) % 8;
	}
}
