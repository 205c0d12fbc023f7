// Stand-in for Brigadier's FloatArgumentType: a decimal number that must lie within a minimum and a maximum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class FloatArgumentType implements ArgumentType<Float> {
	private final float minimum;
	private final float maximum;

	private FloatArgumentType(float minimum, float maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
	}

	public static FloatArgumentType floatArg(float min, float max) {
		return new FloatArgumentType(min, max);
	}

	public static float getFloat(CommandContext<?> context, String name) {
		return context.getArgument(name, Float.class);
	}

	public float getMinimum() {
		return minimum;
	}

	public float getMaximum() {
		return maximum;
	}

	@Override
	public Float parse(String word) throws CommandSyntaxException {
		if (word.isEmpty()) {
			throw new CommandSyntaxException("Expected float");
		}
		float value;
		try {
			// Digits, '.' and '-' only: no exponents, suffixes, NaN or Infinity.
			if (!word.matches("[0-9.-]+")) {
				throw new NumberFormatException();
			}
			value = Float.parseFloat(word);
		} catch (NumberFormatException e) {
			throw new CommandSyntaxException("Invalid float '" + word + "'");
		}
		if (value < minimum) {
			throw new CommandSyntaxException("Float must not be less than " + minimum + ", found " + value);
		}
		if (value > maximum) {
			throw new CommandSyntaxException("Float must not be more than " + maximum + ", found " + value);
		}
		return value;
	}

	@Override
	public String toString() {
		// Always prints both bounds; Brigadier prints floatArg() or floatArg(min) when a bound is
		// left at the float limit.
		return "floatArg(" + minimum + ", " + maximum + ")";
	}
}
