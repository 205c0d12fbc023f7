// Stand-in for Forge's FMLJavaModLoadingContext: loads a @Mod class with its own mod event bus.
package net.minecraftforge.fml.javafmlmod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/**
 * loadMod has no Forge counterpart, since Forge constructs mods itself after discovery. get() here
 * gives the last loaded mod's context to any thread, or a fresh one when none was loaded, where
 * Forge ties the context to the mod being constructed. The mods.toml reading takes only one-line
 * key = value entries inside [[mods]] blocks, not full TOML.
 */
public class FMLJavaModLoadingContext {
	private static FMLJavaModLoadingContext current;

	private final IEventBus modEventBus = new EventBus();

	/** The context of the mod being (or last) loaded; one is made when none was. */
	public static synchronized FMLJavaModLoadingContext get() {
		if (current == null) current = new FMLJavaModLoadingContext();
		return current;
	}

	public IEventBus getModEventBus() {
		return modEventBus;
	}

	/**
	 * Makes a new context current, constructs the @Mod class with its no-arg constructor and lists
	 * it in ModList with the version from META-INF/mods.toml ("0.0NONE" when not found).
	 */
	public static synchronized <T> T loadMod(Class<T> modClass) {
		Mod mod = modClass.getAnnotation(Mod.class);
		if (mod == null) throw new IllegalArgumentException(modClass + " has no @Mod annotation");
		current = new FMLJavaModLoadingContext();
		T instance;
		try {
			Constructor<T> constructor = modClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			instance = constructor.newInstance();
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException runtime) throw runtime;
			if (cause instanceof Error error) throw error;
			throw new IllegalStateException("Constructing " + modClass.getName() + " failed", cause);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
		}
		ModList.get().add(mod.value(), readVersion(modClass.getClassLoader(), mod.value()), instance);
		return instance;
	}

	/** The version="..." of the [[mods]] block whose modId matches, in any mods.toml on the classpath. */
	private static String readVersion(ClassLoader loader, String modId) {
		try {
			Enumeration<URL> files = loader.getResources("META-INF/mods.toml");
			while (files.hasMoreElements()) {
				String version = readVersion(files.nextElement(), modId);
				if (version != null) return version;
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return "0.0NONE";
	}

	private static String readVersion(URL file, String modId) throws IOException {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(file.openStream(), StandardCharsets.UTF_8))) {
			boolean inMods = false;
			String blockModId = null;
			String blockVersion = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("[")) {
					if (inMods && modId.equals(blockModId) && blockVersion != null) return blockVersion;
					inMods = line.equals("[[mods]]");
					blockModId = null;
					blockVersion = null;
				} else if (inMods) {
					String value = tomlString(line, "modId");
					if (value != null) blockModId = value;
					value = tomlString(line, "version");
					if (value != null) blockVersion = value;
				}
			}
			if (inMods && modId.equals(blockModId) && blockVersion != null) return blockVersion;
		}
		return null;
	}

	/** The quoted value of a `key="value"` line, or null when the line sets another key. */
	private static String tomlString(String line, String key) {
		int equals = line.indexOf('=');
		if (equals < 0 || !line.substring(0, equals).trim().equals(key)) return null;
		String value = line.substring(equals + 1).trim();
		if (value.length() >= 2 && (value.charAt(0) == '"' || value.charAt(0) == '\'')) {
			int end = value.indexOf(value.charAt(0), 1);
			if (end > 0) return value.substring(1, end);
		}
		return value;
	}
}
