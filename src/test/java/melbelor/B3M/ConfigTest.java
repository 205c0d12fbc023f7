/*
 * Checks how the B3M.cfg properties file in the Forge config folder is created, read on start and
 * on reset, and written when the world is left. read and write work directly on the file. write
 * merges the given pairs into what is already stored, so the other settings stay as saved. Invalid
 * entries are shown to keep the value already held in B3M_Core.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.junit.jupiter.api.Test;

import example.SinglePlayer;
import net.minecraftforge.fml.loading.FMLPaths;

class ConfigTest {

	static Path cfg() {
		return FMLPaths.CONFIGDIR.get().resolve("B3M.cfg");
	}

	static Properties read() throws IOException {
		Properties p = new Properties();
		try(InputStream in = Files.newInputStream(cfg())) {
			p.load(in);
		}
		return p;
	}

	/**
	 * Arguments come in key, value pairs.
	 */
	static void write(String... kv) throws IOException {
		Properties p = read();
		for(int i = 0; i < kv.length; i += 2) p.setProperty(kv[i], kv[i + 1]);
		try(OutputStream out = Files.newOutputStream(cfg())) {
			p.store(out, null);
		}
	}

	@Test
	void firstStartWritesDefaultsAndKeepsAnExistingFile() throws IOException {
		Game.newWorld();
		// With no file, init writes the defaults and resets the fields changed here to them;
		// StartDate is stored empty.
		Files.delete(cfg());
		B3M_Core.latitude = 40f;
		B3M_Core.timeMultiplier = 9;
		Settings.init();
		Properties p = read();
		assertEquals("23.5", p.getProperty("Latitude"));
		assertEquals("1", p.getProperty("TimeMultiplier"));
		assertEquals("", p.getProperty("StartDate"));
		assertEquals("3600,15600,12000,180000", p.getProperty("Thunder"));
		assertEquals(23.5f, B3M_Core.latitude);
		assertEquals(1, B3M_Core.timeMultiplier);
		// When the file exists, its values are loaded and the file is left as it is.
		write("Latitude", "10");
		Settings.init();
		assertEquals(10f, B3M_Core.latitude);
		assertEquals("10", read().getProperty("Latitude"));
	}

	@Test
	void serverStartReadsConfigAndStartDate() throws IOException {
		SinglePlayer g = Game.newWorld();
		g.leave();
		// Values are written while no world runs, so the next server start is what reads them.
		write("Latitude", "-30", "StartYear", "2014", "StartDate", "15/3/2015 7:01", "StartOnDawn", "no", "TimeMultiplier", "-4");
		g.startWorld(Game.temp(Game.dir, "world"), 1L);
		assertEquals(-30f, B3M_Core.latitude);
		assertEquals(2014, B3M_Core.startYear);
		assertEquals(-4, B3M_Core.timeMultiplier);
		// A multiplier of -4 gives a tick scale of 1/4.
		assertEquals(0.25f, B3M_Core.tickScale);
		// (74 - 1) * 24000 + 8760000 + round(25260 / 3.6) - 6000
		assertEquals(10513017L, B3M_Core.startDate);
		// The start date also becomes the new world's day time.
		assertEquals(10513017L, g.server.overworld().getDayTime());
	}

	@Test
	void resetReloadsConfigButKeepsStartYear() throws IOException {
		Game.newWorld();
		// The file asks for StartYear 500, but reset keeps the 7 held in memory.
		write("Latitude", "-30", "StartYear", "500");
		B3M_Core.startYear = 7;
		B3M_Core.sunSize = 20f;
		assertEquals(List.of("[B3M] Settings have been reset"), Game.run("/B3M reset"));
		assertEquals(-30f, B3M_Core.latitude);
		assertEquals(10f, B3M_Core.sunSize);
		assertEquals(7, B3M_Core.startYear);
	}

	@Test
	void closingWritesConfig() throws IOException {
		Game.newWorld();
		B3M_Core.latitude = 12.5f;
		B3M_Core.startYear = 2014;
		B3M_Core.startDate = 10513017L;
		Game.leave();
		Properties p = read();
		assertEquals("12.5", p.getProperty("Latitude"));
		assertEquals("2014", p.getProperty("StartYear"));
		// StartDate is written back from the tick count, the reverse of the start-up case.
		assertEquals("15/3/2015 7:01", p.getProperty("StartDate"));
	}

	@Test
	void badValuesKeepTheCurrentOne() throws IOException {
		Game.newWorld();
		assertEquals("yes", Settings.parseOption("maybe", "yes"));
		assertEquals("no", Settings.parseOption(" NO ", "yes"));
		assertEquals("no", Settings.parseOption(null, "no"));
		// Unparsable or NaN floats keep the current value; out-of-range numbers are clamped, so 7
		// becomes 1.
		assertEquals(0.3f, Settings.getOption("abc", 0f, 1f, 0.3f));
		assertEquals(0.3f, Settings.getOption("NaN", 0f, 1f, 0.3f));
		assertEquals(1f, Settings.getOption("7", 0f, 1f, 0.3f));
		// A decimal is no integer and keeps 3, while a number too large even for int clamps to
		// 9500.
		assertEquals(3, Settings.getOption("2.5", 1, 9, 3));
		assertEquals(9500, Settings.getOption(" 99999999999 ", 1, 9500, 5));
		// SeasonLength rounds to 30, the three-part Thunder list leaves the four defaults, and 31
		// February is no date, so startDate stays 4242.
		write("Latitude", "north", "SeasonLength", "30.1", "Thunder", "1,2,3", "StartDate", "31/2/2015 0:00", "ShowClock", "maybe", "TextSize", "x");
		B3M_Core.latitude = 5f;
		B3M_Core.startDate = 4242L;
		B3M_Core.textSize = 2;
		Settings.loadConfig();
		assertEquals(5f, B3M_Core.latitude);
		assertEquals(30f, B3M_Core.seasonLength);
		assertArrayEquals(new int[] {3600, 15600, 12000, 180000}, B3M_Core.thunderDurationRange);
		assertEquals(4242L, B3M_Core.startDate);
		assertEquals("yes", B3M_Core.showClock);
		assertEquals(2, B3M_Core.textSize);
	}
}
