// Stand-in for Forge's FMLPaths: the game and config folders, set from a game folder.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Only two folders. Before loadAbsolutePaths, get() falls back to the working folder, where
 * Forge's gives null.
 */
public enum FMLPaths {
	GAMEDIR(""), CONFIGDIR("config");

	private final String relative;
	private Path absolutePath;

	FMLPaths(String relative) {
		this.relative = relative;
	}

	public Path get() {
		if (absolutePath == null) return Paths.get("").toAbsolutePath().resolve(relative).normalize();
		return absolutePath;
	}

	/** Points every path at the game folder; the folders are made when missing. */
	public static void loadAbsolutePaths(Path gameDir) {
		for (FMLPaths path : values()) {
			path.absolutePath = gameDir.toAbsolutePath().resolve(path.relative).normalize();
			try {
				Files.createDirectories(path.absolutePath);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
