// Stand-in for the shader mod's Shaders class: whether a shader pack is loaded and its sun path rotation.
package net.optifine.shaders;

public class Shaders {
	public static boolean shaderPackLoaded = false;
	public static float sunPathRotation = 0f;
}
