/*
 * Holds a point as public doubles; each rotation rewrites two coordinates and keeps the third, so
 * turns chain on one object.
 */
package melbelor.B3M;

/**
 * A mutable vector for the sun path maths; the rotations turn it in place.
 */
public class Vec3d {

	public double x;
	public double y;
	public double z;

	public Vec3d(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static Vec3d newVector(double x, double y, double z) {
		return new Vec3d(x, y, z);
	}

	public void rotateAroundX(double radians) {
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		// Old y and z feed both results before either is stored; +y turns toward -z, so (0,1,0) at
		// π/2 becomes (0,0,-1).
		double newY = this.y * cos + this.z * sin;
		double newZ = this.z * cos - this.y * sin;
		this.y = newY;
		this.z = newZ;
	}

	public void rotateAroundZ(double radians) {
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		// Likewise +x turns toward -y here.
		double newX = this.x * cos + this.y * sin;
		double newY = this.y * cos - this.x * sin;
		this.x = newX;
		this.y = newY;
	}
}
