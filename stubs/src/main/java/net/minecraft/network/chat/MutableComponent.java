// Stand-in for Minecraft's MutableComponent: a literal or translatable text with a style that can be changed.
package net.minecraft.network.chat;

import java.util.IllegalFormatException;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private final String text;
	private final String key;
	private final Object[] args;
	private Style style = Style.EMPTY;

	MutableComponent(String text, String key, Object[] args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}

	/** Only colours are kept; other formats are ignored. */
	public MutableComponent withStyle(ChatFormatting format) {
		// Bold, italic and other non-colour formats are dropped here; Minecraft's withStyle
		// applies them to the style too.
		if (format.isColor()) {
			style = style.withColor(format);
		}
		return this;
	}

	@Override
	public Style getStyle() {
		return style;
	}

	/** The lang key of a translatable text, else null. */
	public String getKey() {
		return key;
	}

	@Override
	public String getString() {
		if (key == null) {
			return text;
		}
		String pattern = Language.getInstance().getOrDefault(key);
		if (args.length == 0) {
			return pattern;
		}
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = args[i] instanceof Component component ? component.getString() : args[i];
		}
		try {
			return String.format(pattern, values);
		} catch (IllegalFormatException e) {
			return pattern;
		}
	}

	@Override
	public String toString() {
		return getString();
	}
}
