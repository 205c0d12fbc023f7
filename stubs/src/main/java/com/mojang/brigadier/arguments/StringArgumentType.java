// Stand-in for Brigadier's StringArgumentType: one unquoted word or a "quoted string" with \" and \\ escapes.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
	private static final StringArgumentType STRING = new StringArgumentType();

	private StringArgumentType() {
	}

	public static StringArgumentType string() {
		return STRING;
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}

	@Override
	public String parse(String word) throws CommandSyntaxException {
		if (word.isEmpty()) {
			throw new CommandSyntaxException("Expected string");
		}
		if (word.charAt(0) != '"') {
			return word;
		}
		// Only a leading " opens a quoted string here, and the last character is dropped unchecked
		// as its close; Brigadier also accepts ' and throws when the closing quote is missing.
		StringBuilder out = new StringBuilder();
		for (int i = 1; i < word.length() - 1; i++) {
			char c = word.charAt(i);
			if (c == '\\') {
				char next = word.charAt(++i);
				if (next != '"' && next != '\\') {
					throw new CommandSyntaxException("Invalid escape sequence '\\" + next + "' in quoted string");
				}
				c = next;
			}
			out.append(c);
		}
		return out.toString();
	}

	@Override
	public String toString() {
		return "string()";
	}
}
