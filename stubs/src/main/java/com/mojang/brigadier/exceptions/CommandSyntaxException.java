// Stand-in for Brigadier's CommandSyntaxException: a checked error with a readable message and where in the line it happened.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	private final String rawMessage;
	private final String input;
	private final int cursor;

	public CommandSyntaxException(String message) {
		this(message, null, -1);
	}

	public CommandSyntaxException(String message, String input, int cursor) {
		super(message, null, false, false);
		this.rawMessage = message;
		this.input = input;
		this.cursor = cursor;
	}

	/** The message alone, without the position. */
	public String getRawMessage() {
		return rawMessage;
	}

	/** The message followed by the position in the command line when that is known. */
	@Override
	public String getMessage() {
		if (input == null || cursor < 0) {
			return rawMessage;
		}
		// Brigadier formats this as " at position N: ", then up to ten characters before the
		// cursor, then "<--[HERE]".
		return rawMessage + " (at position " + cursor + " in \"" + input + "\")";
	}

	public String getInput() {
		return input;
	}

}
