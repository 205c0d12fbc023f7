/*
 * Keeps B3M_Core's settings in a key=value file in the config folder and converts between the two
 * forms. toProperties snapshots the current fields as text and write stores such a snapshot. apply
 * reads one back through the shared parsers: a missing or unreadable key leaves its field alone,
 * and numbers are clamped to fixed ranges. The defaults snapshot is taken when this class
 * initialises; init writes it out on first run and then reloads the file, and setDefaults
 * reapplies it. The start date is stored as text and converted to and from a tick count with one
 * fixed non-leap calendar.
 */
package melbelor.B3M;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The config file B3M.cfg (key=value) and the yes/no and number parsing shared with the command
 * and the world data.
 */
public class Settings
{
	private static Logger logger = LogManager.getLogger("B3M Settings");

	/**
	 * The declared defaults, taken from B3M_Core's fields before anything changes them.
	 */
	private static final Properties defaults = toProperties();

	private Settings()
	{
	}

	public static void init()
	{
		// Only a missing file gets the defaults; an existing file, even one with keys missing, is
		// left as it is and only read.
		if (!Files.exists(file()))
		{
			write(defaults);
		}
		// Runs even right after writing the defaults, so the fields always pass through apply's
		// clamping and rounding once at start.
		loadConfig();
	}

	public static void loadConfig()
	{
		Path file = file();
		// No file means no change: the fields keep what they hold, and only init creates the file.
		if (!Files.exists(file))
		{
			return;
		}
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(file))
		{
			p.load(in);
		}
		catch (IOException | IllegalArgumentException e)
		{
			// Covers read errors and a malformed Unicode escape, which Properties.load reports as
			// IllegalArgumentException. Nothing is applied, not even keys read before the failure.
			logger.error("Could not read " + file + ": " + e);
			return;
		}
		// Reached only after the whole file loaded; from here bad values are handled key by key.
		apply(p);
	}

	public static void saveConfig()
	{
		// Saves what the fields hold now, not the defaults, and rewrites the whole file, so
		// comments or unknown keys added by hand are lost.
		write(toProperties());
	}

	/**
	 * Back to the declared defaults, so a client that leaves a server keeps none of its settings.
	 */
	public static void setDefaults()
	{
		// Goes through apply, so each value is clamped like a file value and the multiplier also
		// resets tickScale. The night arrays come back through applyNight, with channels 1 and 2
		// derived from channel 0.
		apply(defaults);
	}

	/**
	 * A new world starts at the start date's own time instead of that day's dawn.
	 */
	public static boolean shouldOverrideDawn()
	{
		// Either option set to no is enough: with StartOnDawn yes and VariableSunDeclination no
		// this still returns true.
		return B3M_Core.startOnDawn.equalsIgnoreCase("no") || B3M_Core.variableSunDeclination.equalsIgnoreCase("no");
	}

	/**
	 * "yes" or "no" in any case; anything else keeps the current value.
	 */
	public static String parseOption(String value, String current)
	{
		// null, empty or any word other than the two falls back to current. A match is trimmed and
		// lowercased, so ' YES ' is stored as 'yes'.
		if (value != null && (value.trim().equalsIgnoreCase("yes") || value.trim().equalsIgnoreCase("no")))
		{
			return value.trim().toLowerCase(Locale.ROOT);
		}
		return current;
	}

	/**
	 * The number clamped to min..max; text that is not a number keeps the current value.
	 */
	public static float getOption(String value, float min, float max, float current)
	{
		try
		{
			float f = Float.parseFloat(value);
			// NaN would pass through Math.min and Math.max unchanged, so it falls back to current
			// here. Infinities are clamped: 'Infinity' with max 40 gives 40, and '100' with range
			// 0 to 1 gives 1.
			return Float.isNaN(f) ? current : Math.max(min, Math.min(max, f));
		}
		catch (NumberFormatException | NullPointerException e)
		{
			return current;
		}
	}

	public static int getOption(String value, int min, int max, int current)
	{
		try
		{
			// Parsed as a long before clamping, so a number too big for int, such as 99999999999
			// against a max of 72, still gives 72. Only text that isn't a whole number, such as
			// 1.5, or is out of long range keeps current.
			return (int) Math.max(min, Math.min(max, Long.parseLong(value.trim())));
		}
		catch (NumberFormatException | NullPointerException e)
		{
			return current;
		}
	}

	private static Path file()
	{
		return FMLPaths.CONFIGDIR.get().resolve("B3M.cfg");
	}

	private static void write(Properties p)
	{
		Path file = file();
		try
		{
			// Creates the config folder if it is missing. A failure here or while writing is only
			// logged, and the fields are untouched.
			Files.createDirectories(file.getParent());
			try (OutputStream out = Files.newOutputStream(file))
			{
				p.store(out, "B3M settings");
			}
		}
		catch (IOException e)
		{
			logger.error("Could not write " + file + ": " + e);
		}
	}

	private static Properties toProperties()
	{
		Properties p = new Properties()
		{
			@Override
			public Set<Map.Entry<Object, Object>> entrySet()
			{
				// Written in key order.
				TreeMap<Object, Object> sorted = new TreeMap<>();
				// Keys compare as Strings, so capitals sort before lowercase letters: HPos comes
				// before HideSeed because P sorts before i.
				for (Map.Entry<Object, Object> e : super.entrySet())
				{
					sorted.put(e.getKey(), e.getValue());
				}
				return sorted.entrySet();
			}
		};
		// One key per field, in the text form apply parses back. Some keys, such as
		// TintedCelestials and ColorsSunriseSunset, differ from their field names, so a rename has
		// to change both methods together.
		p.setProperty("Enabled", B3M_Core.enabled);
		p.setProperty("TimeMultiplier", Integer.toString(B3M_Core.timeMultiplier));
		p.setProperty("SystemTime", B3M_Core.systemTime);
		p.setProperty("StartOnDawn", B3M_Core.startOnDawn);
		p.setProperty("StartYear", Integer.toString(B3M_Core.startYear));
		// An unset start date (0) is written as an empty value, which parseStartDate reads back as
		// 0.
		p.setProperty("StartDate", formatStartDate(B3M_Core.startDate));
		p.setProperty("VariableSunDeclination", B3M_Core.variableSunDeclination);
		p.setProperty("DaylightSaving", B3M_Core.daylightSaving);
		p.setProperty("SereneSeasonControl", B3M_Core.sereneSeasonControl);
		p.setProperty("ResetWeatherAfterSleep", B3M_Core.resetWeatherAfterSleep);
		p.setProperty("RoundCelestials", B3M_Core.roundCelestials);
		p.setProperty("TintedCelestials", B3M_Core.tintCelestials);
		p.setProperty("HideSunTexture", B3M_Core.hideSunTexture);
		p.setProperty("Moonlight", B3M_Core.moonLight);
		p.setProperty("DarkerNights", B3M_Core.darkerNights);
		p.setProperty("ShowClock", B3M_Core.showClock);
		p.setProperty("ShowDay", B3M_Core.showDay);
		p.setProperty("ShowDayOfYear", B3M_Core.showDayOfYear);
		p.setProperty("ShowDate", B3M_Core.showDate);
		p.setProperty("ShowTimeLabel", B3M_Core.showTimeLabel);
		p.setProperty("DoesGuiPauseGame", B3M_Core.doesGuiPauseGame);
		p.setProperty("ScalingSunSize", B3M_Core.scalingSunSize);
		p.setProperty("ModifySunBrightness", B3M_Core.modifySunBrightness);
		p.setProperty("ModifyStarBrightness", B3M_Core.modifyStarBrightness);
		p.setProperty("ModifyClouds", B3M_Core.modifyClouds);
		p.setProperty("HideSeed", B3M_Core.hideSeed);
		p.setProperty("DawnSunAngle", Float.toString(B3M_Core.dawnSunAngle));
		p.setProperty("SunTilt", Float.toString(B3M_Core.sunTilt));
		p.setProperty("SeasonLength", Float.toString(B3M_Core.seasonLength));
		p.setProperty("SunSize", Float.toString(B3M_Core.sunSize));
		p.setProperty("MoonSize", Float.toString(B3M_Core.moonSize));
		p.setProperty("Latitude", Float.toString(B3M_Core.latitude));
		p.setProperty("LocalOffset", Float.toString(B3M_Core.localOffset));
		p.setProperty("SkyColorMod", Float.toString(B3M_Core.skyColorMod));
		p.setProperty("FogColorMod", Float.toString(B3M_Core.fogColorMod));
		// Only channel 0 is stored; applyNight rebuilds the other two channels from it on load.
		// The same holds for CloudBrightnessNight.
		p.setProperty("FogColorModNight", Float.toString(B3M_Core.fogColorModNight[0]));
		p.setProperty("ColorsSunriseSunset", Float.toString(B3M_Core.colorsSunriseSunsetMod));
		p.setProperty("CloudBrightness", Float.toString(B3M_Core.cloudBrightnessMod));
		p.setProperty("CloudBrightnessNight", Float.toString(B3M_Core.cloudBrightnessMod2[0]));
		p.setProperty("SunBrightness", Float.toString(B3M_Core.sunBrightnessMod));
		p.setProperty("MoonBrightness", Float.toString(B3M_Core.moonBrightnessMod));
		p.setProperty("NightBrightness", Float.toString(B3M_Core.nightBrightnessMod));
		p.setProperty("StarBrightness", Float.toString(B3M_Core.starBrightnessMod));
		p.setProperty("StarBrightness2", Float.toString(B3M_Core.starBrightnessMod2));
		// Only the right-hand share is stored and apply sets the left to 1 minus it, so a pair
		// that doesn't sum to 1 changes after a save and load.
		p.setProperty("UpdateLightmap1", Float.toString(B3M_Core.updateLightmap1R));
		p.setProperty("UpdateLightmap2", Float.toString(B3M_Core.updateLightmap2R));
		// Joined with commas, for example 1,2,3,4. applyRange takes it back only when there are
		// exactly four parts.
		p.setProperty("Thunder", Arrays.stream(B3M_Core.thunderDurationRange).mapToObj(Integer::toString).collect(Collectors.joining(",")));
		p.setProperty("Rain", Arrays.stream(B3M_Core.rainDurationRange).mapToObj(Integer::toString).collect(Collectors.joining(",")));
		p.setProperty("HPos", Integer.toString(B3M_Core.horizontalPixel));
		p.setProperty("VPos", Integer.toString(B3M_Core.verticalPixel));
		p.setProperty("TextSize", Integer.toString(B3M_Core.textSize));
		p.setProperty("F3Mode", Integer.toString(B3M_Core.f3Mode));
		p.setProperty("SunTexture", Integer.toString(B3M_Core.sunTexture));
		p.setProperty("MoonTexture", Integer.toString(B3M_Core.moonTexture));
		return p;
	}

	/**
	 * A key that is missing or can't be read leaves its field as it is.
	 */
	private static void apply(Properties p)
	{
		B3M_Core.enabled = parseOption(p.getProperty("Enabled"), B3M_Core.enabled);
		// Set like WorldData.load does, without marking the world data, which may not exist yet.
		int multiplier = getOption(p.getProperty("TimeMultiplier"), -20, 72, Integer.MIN_VALUE);
		// Integer.MIN_VALUE lies below the -20 floor, so it can only mean the key was missing or
		// unreadable; then all three multiplier fields stay as they are.
		if (multiplier != Integer.MIN_VALUE)
		{
			B3M_Core.timeMultiplier = multiplier;
			B3M_Core.timeMultiplierTemp = multiplier;
			// A negative multiplier slows time: -4 gives a tickScale of 0.25, while 10 gives 10.
			B3M_Core.tickScale = multiplier < 0 ? 1f / -multiplier : (float) multiplier;
		}
		B3M_Core.systemTime = parseOption(p.getProperty("SystemTime"), B3M_Core.systemTime);
		B3M_Core.startOnDawn = parseOption(p.getProperty("StartOnDawn"), B3M_Core.startOnDawn);
		// The start date counts its years from StartYear, so that is read first.
		B3M_Core.startYear = getOption(p.getProperty("StartYear"), 1, 9500, B3M_Core.startYear);
		// A missing key keeps the current date; a blank one clears it to 0.
		B3M_Core.startDate = parseStartDate(p.getProperty("StartDate"), B3M_Core.startDate);
		B3M_Core.variableSunDeclination = parseOption(p.getProperty("VariableSunDeclination"), B3M_Core.variableSunDeclination);
		B3M_Core.daylightSaving = parseOption(p.getProperty("DaylightSaving"), B3M_Core.daylightSaving);
		B3M_Core.sereneSeasonControl = parseOption(p.getProperty("SereneSeasonControl"), B3M_Core.sereneSeasonControl);
		B3M_Core.resetWeatherAfterSleep = parseOption(p.getProperty("ResetWeatherAfterSleep"), B3M_Core.resetWeatherAfterSleep);
		B3M_Core.roundCelestials = parseOption(p.getProperty("RoundCelestials"), B3M_Core.roundCelestials);
		B3M_Core.tintCelestials = parseOption(p.getProperty("TintedCelestials"), B3M_Core.tintCelestials);
		B3M_Core.hideSunTexture = parseOption(p.getProperty("HideSunTexture"), B3M_Core.hideSunTexture);
		B3M_Core.moonLight = parseOption(p.getProperty("Moonlight"), B3M_Core.moonLight);
		B3M_Core.darkerNights = parseOption(p.getProperty("DarkerNights"), B3M_Core.darkerNights);
		B3M_Core.showClock = parseOption(p.getProperty("ShowClock"), B3M_Core.showClock);
		B3M_Core.showDay = parseOption(p.getProperty("ShowDay"), B3M_Core.showDay);
		B3M_Core.showDayOfYear = parseOption(p.getProperty("ShowDayOfYear"), B3M_Core.showDayOfYear);
		B3M_Core.showDate = parseOption(p.getProperty("ShowDate"), B3M_Core.showDate);
		B3M_Core.showTimeLabel = parseOption(p.getProperty("ShowTimeLabel"), B3M_Core.showTimeLabel);
		B3M_Core.doesGuiPauseGame = parseOption(p.getProperty("DoesGuiPauseGame"), B3M_Core.doesGuiPauseGame);
		B3M_Core.scalingSunSize = parseOption(p.getProperty("ScalingSunSize"), B3M_Core.scalingSunSize);
		B3M_Core.modifySunBrightness = parseOption(p.getProperty("ModifySunBrightness"), B3M_Core.modifySunBrightness);
		B3M_Core.modifyStarBrightness = parseOption(p.getProperty("ModifyStarBrightness"), B3M_Core.modifyStarBrightness);
		B3M_Core.modifyClouds = parseOption(p.getProperty("ModifyClouds"), B3M_Core.modifyClouds);
		B3M_Core.hideSeed = parseOption(p.getProperty("HideSeed"), B3M_Core.hideSeed);
		B3M_Core.dawnSunAngle = getOption(p.getProperty("DawnSunAngle"), -10f, 10f, B3M_Core.dawnSunAngle);
		B3M_Core.sunTilt = getOption(p.getProperty("SunTilt"), -23.5f, 23.5f, B3M_Core.sunTilt);
		// Quarter days, as the command sets it.
		B3M_Core.seasonLength = Math.round(getOption(p.getProperty("SeasonLength"), 7f, 91.5f, B3M_Core.seasonLength) * 4) * 0.25f;
		B3M_Core.sunSize = getOption(p.getProperty("SunSize"), 7.5f, 40f, B3M_Core.sunSize);
		B3M_Core.moonSize = getOption(p.getProperty("MoonSize"), 7.5f, 40f, B3M_Core.moonSize);
		B3M_Core.latitude = getOption(p.getProperty("Latitude"), -90f, 90f, B3M_Core.latitude);
		B3M_Core.localOffset = getOption(p.getProperty("LocalOffset"), -90f, 90f, B3M_Core.localOffset);
		B3M_Core.skyColorMod = getOption(p.getProperty("SkyColorMod"), 0f, 1f, B3M_Core.skyColorMod);
		B3M_Core.fogColorMod = getOption(p.getProperty("FogColorMod"), 0f, 1f, B3M_Core.fogColorMod);
		applyNight(p.getProperty("FogColorModNight"), B3M_Core.fogColorModNight);
		B3M_Core.colorsSunriseSunsetMod = getOption(p.getProperty("ColorsSunriseSunset"), 0f, 1f, B3M_Core.colorsSunriseSunsetMod);
		B3M_Core.cloudBrightnessMod = getOption(p.getProperty("CloudBrightness"), 0f, 1f, B3M_Core.cloudBrightnessMod);
		applyNight(p.getProperty("CloudBrightnessNight"), B3M_Core.cloudBrightnessMod2);
		B3M_Core.sunBrightnessMod = getOption(p.getProperty("SunBrightness"), 0f, 1f, B3M_Core.sunBrightnessMod);
		B3M_Core.moonBrightnessMod = getOption(p.getProperty("MoonBrightness"), 0f, 1f, B3M_Core.moonBrightnessMod);
		B3M_Core.nightBrightnessMod = getOption(p.getProperty("NightBrightness"), 0f, 1f, B3M_Core.nightBrightnessMod);
		B3M_Core.starBrightnessMod = getOption(p.getProperty("StarBrightness"), 0f, 1f, B3M_Core.starBrightnessMod);
		B3M_Core.starBrightnessMod2 = getOption(p.getProperty("StarBrightness2"), 0f, 1f, B3M_Core.starBrightnessMod2);
		// The lightmap keys hold the right share; the left one is the rest of 1.
		float share = getOption(p.getProperty("UpdateLightmap1"), 0f, 1f, Float.NaN);
		// NaN as the fallback marks a missing or unreadable key, so the pair changes only for a
		// real number: 0.3 gives L 0.7 and R 0.3.
		if (!Float.isNaN(share))
		{
			B3M_Core.updateLightmap1L = 1f - share;
			B3M_Core.updateLightmap1R = share;
		}
		share = getOption(p.getProperty("UpdateLightmap2"), 0f, 1f, Float.NaN);
		if (!Float.isNaN(share))
		{
			B3M_Core.updateLightmap2L = 1f - share;
			B3M_Core.updateLightmap2R = share;
		}
		// Each range array is changed in place, so other references to it see the new values.
		applyRange(p.getProperty("Thunder"), B3M_Core.thunderDurationRange);
		applyRange(p.getProperty("Rain"), B3M_Core.rainDurationRange);
		B3M_Core.horizontalPixel = getOption(p.getProperty("HPos"), -64, 4096, B3M_Core.horizontalPixel);
		B3M_Core.verticalPixel = getOption(p.getProperty("VPos"), -64, 2304, B3M_Core.verticalPixel);
		// These keys are small choices, 1 or 2, and 0 to 2 for F3Mode; a value outside is pulled
		// to the nearest end.
		B3M_Core.textSize = getOption(p.getProperty("TextSize"), 1, 2, B3M_Core.textSize);
		B3M_Core.f3Mode = getOption(p.getProperty("F3Mode"), 0, 2, B3M_Core.f3Mode);
		B3M_Core.sunTexture = getOption(p.getProperty("SunTexture"), 1, 2, B3M_Core.sunTexture);
		B3M_Core.moonTexture = getOption(p.getProperty("MoonTexture"), 1, 2, B3M_Core.moonTexture);
	}

	/**
	 * Night channels as the command sets them: the second equals the first, the third is half as
	 * much again, at most 1.
	 */
	private static void applyNight(String value, float[] channels)
	{
		float f = getOption(value, 0f, 1f, Float.NaN);
		if (!Float.isNaN(f))
		{
			channels[0] = f;
			channels[1] = f;
			// 0.8 gives 0.8, 0.8, 1.0 (1.2 capped), and 0.4 gives 0.4, 0.4, 0.6. A missing or
			// unreadable value leaves all three channels as they are. The array needs at least
			// three entries.
			channels[2] = Math.min(f * 1.5f, 1f);
		}
	}

	/**
	 * Four comma-separated numbers: duration range and minimum up to 72000, wait range and minimum
	 * up to 360000.
	 */
	private static void applyRange(String value, int[] range)
	{
		String[] parts = value == null ? new String[0] : value.split(",");
		// Any other number of parts, including a missing key, leaves all four entries as they are.
		// With four parts, a part that isn't a number keeps only its own entry.
		if (parts.length == 4)
		{
			for (int i = 0; i < 4; i++)
			{
				range[i] = getOption(parts[i], 0, i < 2 ? 72000 : 360000, range[i]);
			}
		}
	}

	/**
	 * A new formatter on each call, because a SimpleDateFormat instance carries mutable state
	 * between parses.
	 */
	private static SimpleDateFormat dateFormat()
	{
		// UTC, so no clock change shifts or skips a time.
		SimpleDateFormat format = new SimpleDateFormat(B3M_Core.SimpleDateFormat(), Locale.ROOT);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Strict parsing rejects dates such as 30 February instead of rolling them over, so such a
		// value keeps the current start date.
		format.setLenient(false);
		return format;
	}

	/**
	 * Ticks as the set date and set time routes count them: 2014's day of year for the day, 365
	 * days per year after StartYear, 3.6 seconds per tick and tick 0 at 6:00. Empty means none (0).
	 */
	private static long parseStartDate(String value, long current)
	{
		if (value == null)
		{
			return current;
		}
		// A blank value means no start date and gives 0, matching the empty text formatStartDate
		// writes for 0.
		if (value.trim().isEmpty())
		{
			return 0L;
		}
		try
		{
			Calendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.ROOT);
			// The calendar is in UTC like the formatter, so the fields read below are the ones
			// written in the file.
			date.setTime(dateFormat().parse(value.trim()));
			// The day of year always comes from 2014, which has no 29 February, so a leap-day date
			// rolls over to 1 March, day 60.
			long dayOfYear = new GregorianCalendar(2014, date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).get(Calendar.DAY_OF_YEAR);
			long seconds = date.get(Calendar.HOUR_OF_DAY) * 3600L + date.get(Calendar.MINUTE) * 60L;
			// 8760000 is 365 days of 24000 ticks. With StartYear 2014, 1 March 2015 at 12:00 gives
			// day 60 and 43200 seconds: 59 * 24000 + 1 * 8760000 + 12000 - 6000 = 10182000 ticks.
			// A year before StartYear gives a negative count.
			return (dayOfYear - 1L) * 24000L + (date.get(Calendar.YEAR) - B3M_Core.startYear) * 8760000L + Math.round(seconds / 3.6) - 6000L;
		}
		catch (ParseException e)
		{
			// An unparseable date keeps the current value without logging anything.
			return current;
		}
	}

	private static String formatStartDate(long ticks)
	{
		// 0 is the no-date marker, so a date that maps exactly to tick 0, StartYear's 1 January at
		// 6:00, is also written empty.
		if (ticks == 0L)
		{
			return "";
		}
		// 0.06 minutes per tick; a year is 365 days of 1440 minutes.
		long minutes = Math.round((ticks + 6000L) * 0.06);
		// floorMod keeps the minute of the year in 0 to 525599 even for negative tick counts, and
		// floorDiv below moves those counts into an earlier year.
		long inYear = Math.floorMod(minutes, 525600L);
		// The day offset rolls through 2014's months: 59 days after 1 January is 1 March.
		Calendar day = new GregorianCalendar(2014, Calendar.JANUARY, 1 + (int) (inYear / 1440L));
		Calendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.ROOT);
		date.clear();
		// For 10182000 ticks: (10182000 + 6000) * 0.06 = 611280 minutes, one whole year plus 85680
		// minutes. That is day offset 59 with 720 minutes left, so 1 March of StartYear + 1 at
		// 12:00, the reverse of parseStartDate's example.
		date.set(B3M_Core.startYear + (int) Math.floorDiv(minutes, 525600L), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), (int) (inYear % 1440L / 60L), (int) (inYear % 60L));
		return dateFormat().format(date.getTime());
	}
}
