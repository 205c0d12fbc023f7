// Stand-in for Brigadier's CommandDispatcher: registers literal trees and runs a command line against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private final RootCommandNode<S> root = new RootCommandNode<>();

	public RootCommandNode<S> getRoot() {
		return root;
	}

	/** Adds the literal under the root; a literal of the same name already there gets the new children merged in. */
	@SuppressWarnings("unchecked")
	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		// Returns the node now in the tree, which after a merge is the older one; Brigadier
		// returns the newly built node.
		return (LiteralCommandNode<S>) root.getChild(node.getName());
	}

	/**
	 * Splits the line on single spaces (a "quoted string" is one word), walks the tree from the root trying
	 * usable literal children before usable argument children at each word, then runs the last node's command.
	 */
	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new LinkedHashMap<>();
		CommandNode<S> node = root;
		int pos = 0;
		while (node == root || pos < input.length()) {
			if (node != root) {
				pos++; // the single space that ended the previous word
			}
			int start = pos;
			// Each argument sees exactly one word, unlike Brigadier, whose argument types read
			// from a StringReader and may span several words.
			int end = wordEnd(input, start);
			String word = input.substring(start, end);
			CommandNode<S> next = null;
			CommandSyntaxException failure = null;
			int usable = 0;
			int failures = 0;
			for (CommandNode<S> child : node.getChildren()) {
				if (child instanceof LiteralCommandNode && child.canUse(source)) {
					usable++;
					if (child.getName().equals(word)) {
						next = child;
						break;
					}
				}
			}
			// The first argument child that parses wins and the rest are not tried; Brigadier
			// parses every candidate and keeps the best result.
			for (CommandNode<S> child : node.getChildren()) {
				if (next != null) {
					break;
				}
				if (child instanceof ArgumentCommandNode && child.canUse(source)) {
					usable++;
					try {
						arguments.put(child.getName(), ((ArgumentCommandNode<S, ?>) child).getType().parse(word));
						next = child;
					} catch (CommandSyntaxException e) {
						failure = e;
						failures++;
					}
				}
			}
			if (next == null) {
				if (failures == 1) {
					throw new CommandSyntaxException(failure.getRawMessage(), input, start);
				} else if (node == root) {
					throw new CommandSyntaxException("Unknown command '" + word + "'", input, start);
				} else if (usable == 0) {
					throw new CommandSyntaxException("Trailing text after the end of the command: '" + input.substring(start) + "'", input, start);
				}
				throw new CommandSyntaxException("Unknown or incorrect argument '" + word + "'", input, start);
			}
			node = next;
			pos = end;
		}
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Incomplete command, more is needed after '" + input + "'", input, pos);
		}
		return node.getCommand().run(new CommandContext<>(source, input, arguments));
	}

	/** End of the word starting at start: the next space, or just past the closing quote of a quoted word. */
	private static int wordEnd(String input, int start) throws CommandSyntaxException {
		if (start >= input.length() || input.charAt(start) != '"') {
			int space = input.indexOf(' ', start);
			return space < 0 ? input.length() : space;
		}
		for (int i = start + 1; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c == '\\') {
				i++;
			} else if (c == '"') {
				if (i + 1 < input.length() && input.charAt(i + 1) != ' ') {
					throw new CommandSyntaxException("Expected a space after the closing quote, found trailing text", input, i + 1);
				}
				return i + 1;
			}
		}
		throw new CommandSyntaxException("Unclosed quoted string", input, start);
	}
}
