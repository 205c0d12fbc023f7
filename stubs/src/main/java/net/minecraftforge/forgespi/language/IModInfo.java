// Stand-in for Forge's IModInfo: a mod's id and version.
package net.minecraftforge.forgespi.language;

/**
 * getVersion gives a String here, while Forge's gives an ArtifactVersion.
 */
public interface IModInfo {
	String getModId();

	String getVersion();
}
