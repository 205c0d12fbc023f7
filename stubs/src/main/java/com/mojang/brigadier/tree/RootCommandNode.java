// Stand-in for Brigadier's RootCommandNode: the nameless top of a dispatcher's tree, open to every source.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
	public RootCommandNode() {
		super("", null, source -> true);
	}

	@Override
	public String toString() {
		return "<root>";
	}
}
