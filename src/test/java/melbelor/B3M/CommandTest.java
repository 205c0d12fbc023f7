/*
 * Drives the B3M and ts chat commands in a running single-player world and checks their exact
 * feedback lines and the B3M_Core fields they change. Each test starts a new world, so settings
 * begin at their defaults. Every command also runs one game tick, which is why reported day times
 * grow by one between commands. Helpers compare whole feedback lists or, for parser rejections,
 * the prefix of a single line.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.commands.CommandSourceStack;

class CommandTest {

	static List<String> run(String c) {
		return Game.run(c);
	}

	/**
	 * An empty lines list asserts the command printed nothing, as when a switch is already in the
	 * requested state.
	 */
	static void is(String c, String... lines) {
		assertEquals(List.of(lines), run(c), c);
	}

	/**
	 * A parser rejection yields one line only; its prefix holds the bound and the bad value.
	 */
	static void fails(String c, String start) {
		List<String> l = run(c);
		assertEquals(1, l.size(), c);
		assertTrue(l.get(0).startsWith(start), l.get(0));
	}

	@Test
	void onOffAndRefusedWhileOff() {
		Game.newWorld();
		is("/B3M off", "[B3M] Mod is now disabled");
		assertEquals("no", B3M_Core.enabled);
		// Switching off a second time is silent.
		is("/ts no");
		String off = "[B3M] Cannot use command while mod is disabled";
		is("/B3M set Latitude 10", off);
		is("/B3M system", off);
		is("/B3M 5", off);
		is("/B3M Latitude", off);
		// The refused commands above left latitude, system time and tick scale as they were.
		assertEquals(23.5f, B3M_Core.latitude);
		assertEquals("no", B3M_Core.systemTime);
		assertEquals(1f, B3M_Core.tickScale);
		// The settings page still answers while off, and its second line reports that state.
		assertEquals("[B3M] Mod is disabled", run("/B3M settings 2").get(1));
		is("/ts yes", "[B3M] Mod is now enabled");
		// Already on, so nothing is printed.
		is("/B3M on");
		assertEquals("yes", B3M_Core.enabled);
	}

	@Test
	void settingsPages() {
		Game.newWorld();
		is("/B3M settings 1", "[B3M] SETTINGS", "[B3M] Mod is enabled", "----------------------------------------", "[B3M] Latitude is 23.5",
				"[B3M] Longitude Offset is 0.0", "[B3M] Variable Sun Declination is enabled", "[B3M] Daylight Saving is enabled", "[B3M] Season Length is 91.25");
		is("/B3M settings 2", "[B3M] SETTINGS", "[B3M] Mod is enabled", "----------------------------------------", "[B3M] Sun Size is 10.0",
				"[B3M] Moon Size is 10.0", "[B3M] Reset Weather after Sleep is disabled", "[B3M] Round Celestials is enabled",
				"[B3M] Tinted Celestials is enabled", "[B3M] Moonlight is enabled", "[B3M] Darker Nights is enabled");
		run("/B3M set VariableSunDeclination no");
		// Without a page number every setting is listed, with the time multiplier right after the
		// header.
		List<String> all = run("/ts settings");
		assertEquals(17, all.size());
		assertEquals("[B3M] Time multiplier is 1", all.get(1));
		assertEquals("[B3M] Sun Tilt is 0.0", all.get(9));
		assertEquals("[B3M] Darker Nights is enabled", all.get(16));
		assertEquals("[B3M] Sun Tilt is 0.0", run("/B3M settings 1").get(8));
		fails("/B3M settings 3", "Integer must not be more than 2, found 3");
	}

	@Test
	void multiplierSystemAndReset() {
		Game.newWorld();
		is("/B3M 10", "[B3M] Time multiplier is now 10");
		assertEquals(10f, B3M_Core.tickScale);
		// A negative multiplier slows time: -7 gives a tick scale of 1/7.
		is("/ts -7", "[B3M] Time multiplier is now -7");
		assertEquals(1f / 7f, B3M_Core.tickScale);
		// Accepted range is -20 to 72; the rejected values leave -7 in place.
		fails("/B3M 73", "Integer must not be more than 72, found 73");
		fails("/B3M -21", "Integer must not be less than -20, found -21");
		assertEquals(-7, B3M_Core.timeMultiplier);
		long before = Game.game.server.overworld().getDayTime();
		// System sync forces tick scale 72 and stores the current day time in worldTime.
		is("/B3M system", "[B3M] Game time is now synced with system time");
		assertEquals("yes", B3M_Core.systemTime);
		assertEquals(72f, B3M_Core.tickScale);
		assertEquals(before, B3M_Core.worldTime);
		is("/B3M system");
		assertEquals("[B3M] Game time is synced with system time", run("/B3M settings").get(1));
		// Choosing a multiplier ends system sync, clears worldTime and keeps the world clock
		// within the one tick the command ran.
		is("/B3M 2", "[B3M] Time multiplier is now 2");
		assertEquals("no", B3M_Core.systemTime);
		assertEquals(2f, B3M_Core.tickScale);
		assertEquals(0L, B3M_Core.worldTime);
		assertTrue(Math.abs(Game.game.server.overworld().getDayTime() - before) <= 1);
		run("/B3M set Latitude -30");
		// startYear is set directly to show that reset leaves it alone while the other settings
		// return to defaults.
		B3M_Core.startYear = 7;
		is("/B3M reset", "[B3M] Settings have been reset");
		assertEquals(23.5f, B3M_Core.latitude);
		assertEquals(1, B3M_Core.timeMultiplier);
		assertEquals(7, B3M_Core.startYear);
	}

	@Test
	void readAndSetSettings() {
		Game.newWorld();
		is("/B3M Latitude", "[B3M] Latitude is 23.5");
		is("/B3M set DarkerNights no", "[B3M] Darker Nights is now disabled");
		// An unreadable value keeps the current state but still reports it; YES shows that
		// matching ignores case.
		is("/B3M DarkerNights maybe", "[B3M] Darker Nights is now disabled");
		is("/B3M DarkerNights YES", "[B3M] Darker Nights is now enabled");
		assertEquals("yes", B3M_Core.darkerNights);
		is("/B3M HideSunTexture", "[B3M] Sun Texture is shown while using a shader pack");
		// Season length snaps to the nearest half day: 30.1 becomes 30.0 and 30.4 becomes 30.5.
		is("/B3M set SeasonLength 30.1", "[B3M] Season Length is now 30.0");
		is("/B3M SeasonLength 30.4", "[B3M] Season Length is now 30.5");
		is("/B3M set LocalOffset -90", "[B3M] Local Offset is now -90.0");
		fails("/B3M set SunSize 40.5", "Float must not be more than 40.0, found 40.5");
		is("/B3M SunSize 7.5", "[B3M] Sun Size is now 7.5");
		is("/B3M set SunSize reset", "[B3M] Sun Size is now 10.0");
		// A night fog value v fills the first two channels and 1.5 × v, capped at 1, fills the
		// third: 0.4 gives 0.6 and 0.8 gives 1.
		is("/B3M set FogColorModNight 0.4", "[B3M] FogColorModNight is now 0.4");
		assertArrayEquals(new float[] {0.4f, 0.4f, 0.6f}, B3M_Core.fogColorModNight, 1e-6f);
		run("/B3M FogColorModNight 0.8");
		assertArrayEquals(new float[] {0.8f, 0.8f, 1f}, B3M_Core.fogColorModNight);
		run("/B3M set FogColorModNight reset");
		assertArrayEquals(new float[] {0.01f, 0.01f, 0.015f}, B3M_Core.fogColorModNight);
		run("/B3M CloudBrightnessNight 0.9");
		assertArrayEquals(new float[] {0.9f, 0.9f, 1f}, B3M_Core.cloudBrightnessMod2);
		run("/B3M set CloudBrightnessNight 0.2");
		assertArrayEquals(new float[] {0.2f, 0.2f, 0.3f}, B3M_Core.cloudBrightnessMod2, 1e-6f);
		// The reply calls it Cloud Brightness 2 and reads back the first channel.
		is("/B3M CloudBrightnessNight", "[B3M] Cloud Brightness 2 is 0.2");
		run("/B3M set CloudBrightnessNight reset");
		assertArrayEquals(new float[] {0.02f, 0.02f, 0.03f}, B3M_Core.cloudBrightnessMod2);
		// A lightmap value v is shown as (1 - v)/v, so 0.25 reads 0.75/0.25.
		is("/B3M set UpdateLightmap1 0.25", "[B3M] Lightmap 1 is now 0.75/0.25");
		is("/B3M UpdateLightmap2 1", "[B3M] Lightmap 2 is now 0.0/1.0");
		is("/B3M UpdateLightmap1", "[B3M] Lightmap 1 is 0.75/0.25");
		is("/B3M set UpdateLightmap1 reset", "[B3M] Lightmap 1 is now 1.0/0.0");
		is("/B3M set F3Mode 0", "[B3M] F3 Screen Mode is now 0");
	}

	@Test
	void dateAndTime() {
		Game.newWorld();
		B3M_Core.startYear = 2000;
		long t = Game.game.server.overworld().getDayTime() / 24000L * 24000L;
		// t is the start of the current game day, whose tick 0 is 6:00, so 12:00 lies 6000 ticks
		// in.
		is("/B3M set time 12 0", "[B3M] Time set to 12:00 (" + (t + 6000) + ")");
		// Year 2000 gets no leap day here: 1 March is day index 59, so 59 × 24000 plus the time of
		// day 6001 gives 1422001.
		is("/B3M set date 1 3 2000", "[B3M] Date set to 1-3-2000 (1422001)");
		is("/ts date", "[B3M] Current date is 1-3-2000 (1422002)");
		// 0:30 belongs to the calendar day that began at tick 18000 of the previous game day: 58 ×
		// 24000 + 18500 = 1410500.
		is("/B3M set time 0 30", "[B3M] Time set to 0:30 (1410500)");
		is("/B3M time", "[B3M] Current time is 0:30 (1410501)");
		is("/B3M date", "[B3M] Current date is 1-3-2000 (1410502)");
		is("/B3M set time 7", "[B3M] Time set to 7:00 (1417000)");
		// Four 91.25-day seasons make an 8760000-tick year: 8760000 + 364 × 24000 + 1001 =
		// 17497001.
		is("/B3M set date 31 12 2001", "[B3M] Date set to 31-12-2001 (17497001)");
		is("/B3M set SeasonLength 91.5", "[B3M] Season Length is now 91.5");
		// A 91.5-day season makes a 366-day year with 1 March at index 60: 8784000 + 60 × 24000 +
		// 1003 = 10225003, two ticks having passed since the last date was set.
		is("/B3M set date 1 3 2001", "[B3M] Date set to 1-3-2001 (10225003)");
		fails("/B3M set date 32 1", "Integer must not be more than 31, found 32");
		fails("/B3M set time 24", "Integer must not be more than 23, found 24");
	}

	@Test
	void thunderAndRain() {
		Game.newWorld();
		// Thunder and Rain each take four integers, and the reply lists them in order.
		is("/B3M set Thunder 100 200 300 400", "[B3M] Thunder settings are now 100, 200, 300, 400");
		is("/ts Thunder", "[B3M] Thunder settings are 100, 200, 300, 400");
		is("/B3M Rain 1 2 360000 4", "[B3M] Rain settings are now 1, 2, 360000, 4");
		fails("/B3M set Rain 72001 1 1 1", "Integer must not be more than 72000, found 72001");
		// The rejected and incomplete Rain commands leave the earlier values.
		fails("/B3M set Rain 1 2 3", "Incomplete command");
		assertArrayEquals(new int[] {1, 2, 360000, 4}, B3M_Core.rainDurationRange);
		is("/B3M Thunder reset", "[B3M] Thunder settings are now 3600, 15600, 12000, 180000");
		is("/B3M set Rain reset", "[B3M] Rain settings are now 12000, 24000, 12000, 180000");
	}

	@Test
	void noOperatorRights() {
		Game.newWorld();
		var p = Game.game.player;
		int before = p.getMessages().size();
		Game.game.server.executeBlocking(() -> {
			// A source at permission level 0 does not see either command, so the dispatcher
			// reports both as unknown and no setting changes.
			CommandSourceStack cs = new CommandSourceStack(p, Game.game.server, 0);
			Game.game.server.getCommands().performPrefixedCommand(cs, "/B3M off");
			Game.game.server.getCommands().performPrefixedCommand(cs, "/ts 5");
		});
		List<?> m = p.getMessages().subList(before, p.getMessages().size()).stream().map(c -> c.getString()).toList();
		assertEquals(2, m.size());
		assertTrue(m.get(0).toString().startsWith("Unknown command 'B3M'"), m.toString());
		assertTrue(m.get(1).toString().startsWith("Unknown command 'ts'"), m.toString());
		assertEquals("yes", B3M_Core.enabled);
		assertEquals(1, B3M_Core.timeMultiplier);
	}
}
