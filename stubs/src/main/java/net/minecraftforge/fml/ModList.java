// Stand-in for Forge's ModList: the mods loaded in this process, one mod per mod file.
package net.minecraftforge.fml;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;

public class ModList {
	private static final ModList INSTANCE = new ModList();

	private final Map<String, ModContainer> mods = new ConcurrentHashMap<>();

	public static ModList get() {
		return INSTANCE;
	}

	/** Lists a mod (or replaces the one with the same id). */
	public void add(String modId, String version, Object mod) {
		mods.put(modId, new ModContainer(new Info(modId, version), mod));
	}

	/** Empties the list (for tests). */
	public void clear() {
		mods.clear();
	}

	public boolean isLoaded(String modId) {
		return mods.containsKey(modId);
	}

	public Optional<? extends ModContainer> getModContainerById(String modId) {
		return Optional.ofNullable(mods.get(modId));
	}

	/** Null when the mod is not listed. */
	public IModFileInfo getModFileById(String modId) {
		ModContainer container = mods.get(modId);
		if (container == null) return null;
		// The file info holds only this mod.
		return () -> List.of(container.getModInfo());
	}

	public int size() {
		return mods.size();
	}

	private record Info(String modId, String version) implements IModInfo {
		@Override
		public String getModId() {
			return modId;
		}

		@Override
		public String getVersion() {
			return version;
		}
	}
}
