// Stand-in for Minecraft's SavedData: per-level data with a dirty flag, written by DimensionDataStorage.
package net.minecraft.world.level.saveddata;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.datafix.DataFixTypes;

public abstract class SavedData {
	private boolean dirty;

	public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);

	public void setDirty() {
		setDirty(true);
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isDirty() {
		return dirty;
	}

	/** How to make the data fresh (constructor) or from a saved tag (deserializer). */
	public static record Factory(Supplier<? extends SavedData> constructor,
			BiFunction<CompoundTag, HolderLookup.Provider, ? extends SavedData> deserializer, DataFixTypes type) {
	}
}
