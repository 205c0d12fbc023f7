// Stand-in for Minecraft's Axis: rotations about the X, Y and Z axes as JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
	Axis XP = rad -> new Quaternionf().rotationX(rad);
	Axis YP = rad -> new Quaternionf().rotationY(rad);
	Axis ZP = rad -> new Quaternionf().rotationZ(rad);

	Quaternionf rotation(float rad);

	default Quaternionf rotationDegrees(float degrees) {
		return rotation((float) Math.toRadians(degrees));
	}
}
