// Stand-in for Minecraft's Font: a fixed-width font, 6 units per visible character.
package net.minecraft.client.gui;

public class Font {
	public final int lineHeight = 9;

	/** Formatting codes ('§' and the character after it) take no width. */
	public int width(String text) {
		if (text == null) return 0;
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\u00a7') i++;
			else width += 6;
		}
		return width;
	}
}
