// Stand-in for Brigadier's IntegerArgumentType: a whole number that must lie within a minimum and a maximum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class IntegerArgumentType implements ArgumentType<Integer> {
	private final int minimum;
	private final int maximum;

	private IntegerArgumentType(int minimum, int maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
	}

	public static IntegerArgumentType integer(int min, int max) {
		return new IntegerArgumentType(min, max);
	}

	public static int getInteger(CommandContext<?> context, String name) {
		return context.getArgument(name, Integer.class);
	}

	public int getMinimum() {
		return minimum;
	}

	public int getMaximum() {
		return maximum;
	}

	@Override
	public Integer parse(String word) throws CommandSyntaxException {
		if (word.isEmpty()) {
			throw new CommandSyntaxException("Expected integer");
		}
		int value;
		try {
			if (!word.matches("[0-9.-]+")) {
				throw new NumberFormatException();
			}
			value = Integer.parseInt(word);
		} catch (NumberFormatException e) {
			throw new CommandSyntaxException("Invalid integer '" + word + "'");
		}
		if (value < minimum) {
			throw new CommandSyntaxException("Integer must not be less than " + minimum + ", found " + value);
		}
		if (value > maximum) {
			throw new CommandSyntaxException("Integer must not be more than " + maximum + ", found " + value);
		}
		return value;
	}

	@Override
	public String toString() {
		// Always prints both bounds; Brigadier prints integer() or integer(min) when a bound is
		// left at the int limit.
		return "integer(" + minimum + ", " + maximum + ")";
	}
}
