// Stand-in for Minecraft's DataFixTypes: the kind of saved data a factory reads (no fixing is done).
package net.minecraft.util.datafix;

public enum DataFixTypes {
	/**
	 * Only two constants here; Minecraft's enum has many more.
	 */
	LEVEL, SAVED_DATA
}
