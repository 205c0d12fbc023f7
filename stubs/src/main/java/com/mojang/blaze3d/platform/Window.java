// Stand-in for Minecraft's Window: a fixed framebuffer size and GUI scale, no real window.
package com.mojang.blaze3d.platform;

public class Window {
	private final int width;
	private final int height;
	private double guiScale;

	public Window(int width, int height, double guiScale) {
		this.width = width;
		this.height = height;
		this.guiScale = guiScale;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public double getGuiScale() {
		return guiScale;
	}

	public int getGuiScaledWidth() {
		return (int) Math.ceil(width / guiScale);
	}

}
