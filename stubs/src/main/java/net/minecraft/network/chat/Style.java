// Stand-in for Minecraft's Style: only the text colour of a component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
	public static final Style EMPTY = new Style(null);

	/**
	 * A ChatFormatting here; Minecraft's Style keeps a TextColor.
	 */
	private final ChatFormatting color;

	private Style(ChatFormatting color) {
		this.color = color;
	}

	/** The colour, or null when none was set. */
	public ChatFormatting getColor() {
		return color;
	}

	public Style withColor(ChatFormatting color) {
		return new Style(color);
	}
}
