// Stand-in for Minecraft's DripParticle: only its colour.
package net.minecraft.client.particle;

public class DripParticle {
	private float rCol = 1.0F;
	private float gCol = 1.0F;
	private float bCol = 1.0F;

	public void setColor(float r, float g, float b) {
		rCol = r;
		gCol = g;
		bCol = b;
	}

	/** Red, green and blue. */
	public float[] getColor() {
		return new float[] {rCol, gCol, bCol};
	}
}
