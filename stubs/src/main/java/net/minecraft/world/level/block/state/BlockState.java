// Stand-in for Minecraft's BlockState: a named block; the stand-in levels hold only air.
package net.minecraft.world.level.block.state;

public final class BlockState {
	public static final BlockState AIR = new BlockState("minecraft:air");

	private final String name;

	public BlockState(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "Block{" + name + "}";
	}
}
