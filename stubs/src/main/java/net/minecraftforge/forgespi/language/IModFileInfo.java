// Stand-in for Forge's IModFileInfo: the mods in one mod file.
package net.minecraftforge.forgespi.language;

import java.util.List;

public interface IModFileInfo {
	List<IModInfo> getMods();
}
