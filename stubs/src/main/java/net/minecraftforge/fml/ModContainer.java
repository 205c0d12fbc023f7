// Stand-in for Forge's ModContainer: a loaded mod's info and instance.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

public class ModContainer {
	private final IModInfo modInfo;
	private final Object mod;

	public ModContainer(IModInfo modInfo, Object mod) {
		this.modInfo = modInfo;
		this.mod = mod;
	}

	public String getModId() {
		return modInfo.getModId();
	}

	public IModInfo getModInfo() {
		return modInfo;
	}

	public Object getMod() {
		return mod;
	}
}
