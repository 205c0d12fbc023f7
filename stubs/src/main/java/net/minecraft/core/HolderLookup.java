// Stand-in for Minecraft's HolderLookup: only the Provider handed to saved data, which holds nothing here.
package net.minecraft.core;

public interface HolderLookup {
	/**
	 * Declares no lookups here, unlike Minecraft's Provider.
	 */
	interface Provider {
	}
}
