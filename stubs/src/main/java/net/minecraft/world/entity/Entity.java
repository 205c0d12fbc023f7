// Stand-in for Minecraft's Entity: a named thing with an id, a position and a facing in a level.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

	private final int id = NEXT_ID.getAndIncrement();
	private final String name;
	private Level level;
	private double x;
	private double y;
	private double z;
	private float yRot;
	private float xRot;

	protected Entity(Level level, String name) {
		this.level = level;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public Level level() {
		return level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	/** Yaw in degrees; 0 faces south (+Z). */
	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	/** Pitch in degrees; positive looks down. */
	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	public Direction getDirection() {
		return Direction.fromYRot(yRot);
	}

	/** A 0.6 wide, 1.8 high box standing at the position. */
	public AABB getBoundingBox() {
		// A fixed player-sized box here; Minecraft's box follows each entity type's dimensions and
		// pose.
		return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
	}

	public Component getDisplayName() {
		return Component.literal(name);
	}
}
