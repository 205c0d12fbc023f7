// Stand-in for Minecraft's Component: chat text, either literal or a lang key looked up when read.
package net.minecraft.network.chat;

public interface Component {
	static MutableComponent literal(String text) {
		return new MutableComponent(text, null, new Object[0]);
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(null, key, args);
	}

	/** The plain text; a translatable one is looked up in the selected language at each call. */
	String getString();

	Style getStyle();
}
