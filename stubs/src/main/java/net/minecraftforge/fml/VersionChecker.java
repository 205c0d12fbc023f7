// Stand-in for Forge's VersionChecker: reads a promos update JSON from the address in the
// "forge.versionCheckUrl" system property and compares the mod's version with it.
package net.minecraftforge.fml;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraftforge.forgespi.language.IModInfo;

/**
 * getResult blocks the caller on a network read of the address in a system property and gives null
 * until a read succeeds, where Forge checks each mod's update URL from mods.toml in the background
 * and gives a PENDING or FAILED result instead of null.
 */
public class VersionChecker {
	public static final String URL_PROPERTY = "forge.versionCheckUrl";
	private static final String MC_VERSION = "1.20.6";
	private static final int TIMEOUT_MS = 3000;

	private static final Map<String, CheckResult> results = new ConcurrentHashMap<>();

	public enum Status {
		UP_TO_DATE, OUTDATED
	}

	public record CheckResult(Status status, String target) {
	}

	/** Null while nothing could be read: the property is unset or the read failed (retried next call). */
	public static CheckResult getResult(IModInfo mod) {
		CheckResult cached = results.get(mod.getModId());
		if (cached != null) return cached;
		String url = System.getProperty(URL_PROPERTY);
		if (url == null || url.isBlank()) return null;
		String target;
		try {
			target = readTarget(url);
		} catch (Exception e) {
			return null;
		}
		if (target == null) return null;
		Status status = compareVersions(target, mod.getVersion()) > 0 ? Status.OUTDATED : Status.UP_TO_DATE;
		CheckResult result = new CheckResult(status, target);
		results.put(mod.getModId(), result);
		return result;
	}

	/** The 1.20.6 recommended version, else the latest, else null. */
	private static String readTarget(String url) throws Exception {
		URLConnection connection = URI.create(url).toURL().openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
			JsonObject promos = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("promos");
			if (promos == null) return null;
			JsonElement target = promos.get(MC_VERSION + "-recommended");
			if (target == null || target.isJsonNull()) target = promos.get(MC_VERSION + "-latest");
			return target == null || target.isJsonNull() ? null : target.getAsString();
		}
	}

	/** Splits on '.' and '-'; parts compare as numbers when both are numbers, else as text; missing parts count as 0. */
	static int compareVersions(String a, String b) {
		String[] left = a.split("[.-]");
		String[] right = b.split("[.-]");
		for (int i = 0; i < Math.max(left.length, right.length); i++) {
			String l = i < left.length ? left[i] : "0";
			String r = i < right.length ? right[i] : "0";
			int result;
			try {
				result = Long.compare(Long.parseLong(l), Long.parseLong(r));
			} catch (NumberFormatException e) {
				result = l.compareTo(r);
			}
			if (result != 0) return result;
		}
		return 0;
	}
}
