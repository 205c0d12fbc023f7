/*
 * Starts, leaves and restarts worlds to check the following: B3M settings are saved with the world
 * and clamped on load; a new world starts just after dawn; system time replaces the stored clock
 * but keeps it in worldTime; and Serene Seasons gets its cycle ticks when B3M controls it. Static
 * settings persist between tests. Tests that change them either end with Settings.setDefaults() or
 * save them to the config before starting a fresh world.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

import example.SinglePlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import sereneseasons.season.SeasonHandler;

class WorldTest {

	/**
	 * Uses a new temporary folder and a fixed seed, so each call gives a world that has never been
	 * saved.
	 */
	static SinglePlayer fresh() {
		Game.game.startWorld(Game.temp(Game.dir, "world"), 20140314L);
		return Game.game;
	}

	/**
	 * Runs 20 ticks so the world has moved on before it is left.
	 */
	static SinglePlayer played() {
		SinglePlayer g = Game.newWorld();
		for(int i = 0; i < 20; i++) g.tick();
		return g;
	}

	/**
	 * Same distance pair as the height check in SunMathTest, but at the celestial angle of tick t.
	 */
	static float angle(ServerLevel l, long t) {
		double tilt = Math.toRadians(B3M_Core.getSunTilt(t, 0f));
		return B3M_Core.getSunHeightAngle(B3M_Core.getCelestialAngle(l, t, 0f), 100 * Math.cos(tilt), 100 * Math.sin(tilt));
	}

	@Test
	void restartRestoresWorldSettingsAndCloseClearsState() {
		SinglePlayer g = played();
		Path w = g.server.getWorldFolder();
		B3M_Core.latitude = -30f;
		B3M_Core.seasonLength = 30f;
		B3M_Core.timeMultiplier = B3M_Core.timeMultiplierTemp = -4;
		B3M_Core.startYear = 2000;
		B3M_Core.sunSize = 20f;
		long t = g.server.overworld().getDayTime();
		Game.leave();
		assertNull(B3M_Core.world);
		assertNull(B3M_Core.worldData);
		Game.startWorld(w);
		assertEquals(-30f, B3M_Core.latitude);
		assertEquals(30f, B3M_Core.seasonLength);
		assertEquals(-4, B3M_Core.timeMultiplier);
		// A stored -4 is expected to give tickScale 1/4 = 0.25.
		assertEquals(0.25f, B3M_Core.tickScale);
		assertEquals(2000, B3M_Core.startYear);
		assertEquals(10f, B3M_Core.sunSize);
		// Four ticks past the time at leaving, as one game tick at -4 would add.
		assertEquals(t + 4, g.server.overworld().getDayTime());
	}

	@Test
	void worldDataLoadClamps() {
		Game.newWorld();
		CompoundTag t = new CompoundTag();
		t.putInt("TimeMultiplier", 99);
		t.putFloat("SeasonLength", 30.1f);
		t.putFloat("Latitude", 120f);
		t.putInt("StartYear", 0);
		t.putString("SystemTime", "maybe");
		t.putFloat("DawnSunAngle", -11f);
		t.putFloat("LocalOffset", -100f);
		// Each out-of-range value is pulled back into range: 99 to 72, 120 to 90, a start year of
		// 0 to 1, an unknown "maybe" to "no", -11 to -10 and -100 to -90.
		WorldData.load(t, null);
		assertEquals(72, B3M_Core.timeMultiplier);
		assertEquals(72, B3M_Core.timeMultiplierTemp);
		assertEquals(72f, B3M_Core.tickScale);
		// Season length is expected to land on the nearest quarter day: 30.1 gives 30, and 30.2
		// below gives 30.25.
		assertEquals(30f, B3M_Core.seasonLength);
		assertEquals(90f, B3M_Core.latitude);
		assertEquals(1, B3M_Core.startYear);
		assertEquals("no", B3M_Core.systemTime);
		assertEquals(-10f, B3M_Core.dawnSunAngle);
		assertEquals(-90f, B3M_Core.localOffset);
		t = new CompoundTag();
		t.putInt("TimeMultiplier", -50);
		t.putFloat("SeasonLength", 30.2f);
		WorldData.load(t, null);
		assertEquals(-20, B3M_Core.timeMultiplier);
		assertEquals(0.05f, B3M_Core.tickScale, 1e-7f);
		assertEquals(30.25f, B3M_Core.seasonLength);
		// Latitude is missing from the second tag and keeps the 90 loaded before.
		assertEquals(90f, B3M_Core.latitude);
		Settings.setDefaults();
	}

	@Test
	void newWorldStartsAtDawn() {
		Game.newWorld();
		Game.leave();
		B3M_Core.latitude = 60f;
		// Saved to the config so that the fresh world below starts with latitude 60.
		Settings.saveConfig();
		ServerLevel l = fresh().server.overworld();
		long d = l.getDayTime();
		assertTrue(B3M_Core.getTickInDay(d) > 2000 && B3M_Core.getTickInDay(d) < 12000, "" + d);
		// Together these pin the start to the first tick at which the sun is at least 2.5 degrees
		// high.
		assertTrue(angle(l, d) >= 2.5f, "" + angle(l, d));
		assertTrue(angle(l, d - 1) < 2.5f, "" + angle(l, d - 1));
	}

	@Test
	void systemTimeSyncedOrStoredTimeRestored() {
		SinglePlayer g = played();
		Path w = g.server.getWorldFolder();
		long t = g.server.overworld().getDayTime();
		B3M_Core.systemTime = "yes";
		Game.leave();
		Game.startWorld(w);
		GregorianCalendar c = new GregorianCalendar();
		long days = (c.getTimeInMillis() - 946684800000L + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L;
		long secs = c.get(Calendar.HOUR_OF_DAY) * 3600L + c.get(Calendar.MINUTE) * 60L + c.get(Calendar.SECOND);
		// A day has 86400 seconds and 24000 ticks, so one tick is 3.6 seconds, and tick 0 stands
		// for 6:00. For example, 12:00 is 43200 / 3.6 - 6000 = 6000. The check allows 3 ticks of
		// slack.
		assertEquals(days * 24000L + Math.round(secs / 3.6) - 6000L, g.server.overworld().getDayTime(), 3.0);
		// The clock stored before the restart is kept in worldTime, not lost.
		assertEquals(t, B3M_Core.worldTime);
		assertEquals(72f, B3M_Core.tickScale);
		g = played();
		w = g.server.getWorldFolder();
		B3M_Core.worldTime = 123456L;
		Game.leave();
		Game.startWorld(w);
		assertEquals(123456L, B3M_Core.worldTime);
	}

	@Test
	void loadSetsSereneCycle() {
		// 8760000 is 4 seasons of 91.25 days at 24000 ticks a day; below, 2880000 is 4 × 30 days.
		sereneOnLoad(23.5f, 91.25f, "yes", 7320000L, 8760000);
		// springStart = 305 / (91.25 / 30) = 100.274; (springStart - 60) * 24000 = 966575
		sereneOnLoad(-30f, 30f, "yes", 966575L, 2880000);
		sereneOnLoad(23.5f, 91.25f, "no", 0L, 0);
	}

	static void sereneOnLoad(float lat, float len, String control, long offset, int cycle) {
		Game.newWorld();
		Game.leave();
		B3M_Core.latitude = lat;
		B3M_Core.seasonLength = len;
		B3M_Core.sereneSeasonControl = control;
		Settings.saveConfig();
		SeasonHandler.clearSentUpdates();
		ServerLevel l = fresh().server.overworld();
		if(cycle == 0) {
			assertEquals(0, SeasonHandler.getUpdateCount());
			return;
		}
		// Serene Seasons is expected to receive exactly one update, equal to the day time shifted
		// by the offset and wrapped to the cycle.
		int want = (int)((l.getDayTime() + offset) % cycle);
		assertEquals(List.of(want), SeasonHandler.getSentUpdates());
		assertEquals(want, SeasonHandler.getSeasonSavedData(l).seasonCycleTicks);
	}
}
