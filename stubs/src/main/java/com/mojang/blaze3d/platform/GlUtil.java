// Stand-in for Minecraft's GlUtil: fixed OpenGL strings, no graphics driver.
package com.mojang.blaze3d.platform;

public class GlUtil {
	public static String getOpenGLVersion() {
		return "OpenGL 4.6 (stand-in)";
	}
}
