// Stand-in for Forge's ForgeI18n: a few built-in loader messages in MessageFormat form.
package net.minecraftforge.common;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;

public class ForgeI18n {
	/**
	 * Holds one key only; other loader keys come back unchanged.
	 */
	private static final Map<String, String> MESSAGES = Map.of(
		"fml.menu.loadingmods", "{0,choice,0#No mods|1#1 mod|1<{0,number,integer} mods} loaded");

	/** Unknown keys come back as the key itself. */
	public static String parseMessage(String key, Object... args) {
		String pattern = MESSAGES.get(key);
		if (pattern == null) return key;
		return new MessageFormat(pattern, Locale.ROOT).format(args);
	}
}
