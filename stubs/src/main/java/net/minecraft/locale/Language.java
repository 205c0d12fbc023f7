// Stand-in for Minecraft's Language: the selected language and its lang JSON files found on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Language {
	public static final String DEFAULT = "en_us";

	private static final Map<String, Map<String, String>> LOADED = new ConcurrentHashMap<>();
	private static volatile String selected = DEFAULT;

	private final Map<String, String> primary;
	private final Map<String, String> fallback;

	private Language(Map<String, String> primary, Map<String, String> fallback) {
		this.primary = primary;
		this.fallback = fallback;
	}

	public static void setSelected(String languageCode) {
		selected = languageCode == null ? DEFAULT : languageCode.toLowerCase();
	}

	public static String getSelected() {
		return selected;
	}

	/** The selected language, falling back to en_us for keys it lacks. */
	public static Language getInstance() {
		// Builds a new instance on every call from the cached maps, whereas Minecraft's
		// getInstance returns a single instance that is replaced through inject.
		return new Language(entries(selected), entries(DEFAULT));
	}

	public boolean has(String key) {
		return primary.containsKey(key) || fallback.containsKey(key);
	}

	/** The text for the key, or the key itself when no lang file has it. */
	public String getOrDefault(String key) {
		String text = primary.get(key);
		if (text == null) {
			text = fallback.get(key);
		}
		return text == null ? key : text;
	}

	private static Map<String, String> entries(String code) {
		return LOADED.computeIfAbsent(code, Language::load);
	}

	/** Reads assets/<namespace>/lang/<code>.json of every namespace on the classpath. */
	private static Map<String, String> load(String code) {
		Map<String, String> map = new HashMap<>();
		ClassLoader loader = Language.class.getClassLoader();
		try {
			for (String namespace : namespaces(loader)) {
				Enumeration<URL> files = loader.getResources("assets/" + namespace + "/lang/" + code + ".json");
				while (files.hasMoreElements()) {
					try (InputStream in = files.nextElement().openStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
						JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
						for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
							if (entry.getValue().isJsonPrimitive()) {
								map.put(entry.getKey(), entry.getValue().getAsString());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read lang files for " + code, e);
		}
		return map;
	}

	/** Folders under assets/ of every classpath root, and of the jars on java.class.path (which may lack folder entries). */
	private static Set<String> namespaces(ClassLoader loader) throws Exception {
		Set<String> namespaces = new TreeSet<>();
		Enumeration<URL> roots = loader.getResources("assets");
		while (roots.hasMoreElements()) {
			URL root = roots.nextElement();
			if (root.getProtocol().equals("file")) {
				File[] dirs = new File(root.toURI()).listFiles(File::isDirectory);
				if (dirs != null) {
					for (File dir : dirs) {
						namespaces.add(dir.getName());
					}
				}
			} else if (root.getProtocol().equals("jar")) {
				JarURLConnection connection = (JarURLConnection) root.openConnection();
				connection.setUseCaches(false);
				try (JarFile jar = connection.getJarFile()) {
					addJarNamespaces(jar, namespaces);
				}
			}
		}
		for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
			if (entry.endsWith(".jar") && new File(entry).isFile()) {
				try (JarFile jar = new JarFile(entry)) {
					addJarNamespaces(jar, namespaces);
				}
			}
		}
		return namespaces;
	}

	private static void addJarNamespaces(JarFile jar, Set<String> namespaces) {
		Enumeration<JarEntry> entries = jar.entries();
		while (entries.hasMoreElements()) {
			String name = entries.nextElement().getName();
			int slash = name.indexOf('/', 7);
			if (name.startsWith("assets/") && slash > 7) {
				namespaces.add(name.substring(7, slash));
			}
		}
	}
}
