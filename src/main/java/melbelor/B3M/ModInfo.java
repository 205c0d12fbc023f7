/*
 * Fixed identity strings for the mod: display and lowercase ids, names, version and build (shown
 * in the debug column), and its update data location.
 */
package melbelor.B3M;

public class ModInfo {

	public static final String modIdText = "B3M";
	public static final String modId = "b3m";

	public static final String modName = "Вращение Земли Майнкрафт";
	public static final String modNameLong = "Вращение Земли Майнкрафтская";

	public static final String modVersion = "1.20.6";
	public static final String modBuild = "01";

	public static final String modUpdateJson = "https://downloads.example/b3m/update.json";
}
