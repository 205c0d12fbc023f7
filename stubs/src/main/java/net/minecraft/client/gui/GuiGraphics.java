// Stand-in for Minecraft's GuiGraphics: records the strings and fills drawn, with the raw
// coordinates given (the pose is kept but not applied).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

public class GuiGraphics {
	public record Text(String text, int x, int y, int color) {
	}

	public record Fill(int x1, int y1, int x2, int y2, int color) {
	}

	private final PoseStack pose = new PoseStack();
	private final List<Text> strings = new ArrayList<>();
	private final List<Fill> fills = new ArrayList<>();

	public PoseStack pose() {
		return pose;
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		fills.add(new Fill(x1, y1, x2, y2, color));
	}

	/** Returns the x just after the text. */
	public int drawString(Font font, String text, int x, int y, int color) {
		strings.add(new Text(text, x, y, color));
		return x + font.width(text);
	}

	public List<Text> strings() {
		return strings;
	}

	public List<Fill> fills() {
		return fills;
	}
}
