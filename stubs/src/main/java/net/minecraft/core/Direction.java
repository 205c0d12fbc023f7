// Stand-in for Minecraft's Direction: the six block faces; the horizontal one from a yaw.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
	DOWN, UP, NORTH, SOUTH, WEST, EAST;

	/** Yaw 0 faces south (+Z), 90 west, 180 north, 270 east. */
	private static final Direction[] BY_YAW = {SOUTH, WEST, NORTH, EAST};

	public static Direction fromYRot(double yRot) {
		return BY_YAW[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
	}

	public String getName() {
		return name().toLowerCase(Locale.ROOT);
	}

	@Override
	public String toString() {
		return getName();
	}
}
