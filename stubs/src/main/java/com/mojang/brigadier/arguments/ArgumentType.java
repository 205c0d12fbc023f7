// Stand-in for Brigadier's ArgumentType: turns one word of the command line into a typed value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
	/** Parses one word as split by the dispatcher; a quoted word still carries its quotes. */
	T parse(String word) throws CommandSyntaxException;
}
