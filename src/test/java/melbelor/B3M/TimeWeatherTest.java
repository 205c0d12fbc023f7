/*
 * Drives the overworld tick by tick to check how B3M's time multiplier speeds or slows the day
 * clock and the weather timers. It also checks how setTimeMultiplier clamps while
 * setTimeMultiplierRaw overrides, how the weather cycle is rolled and reset, and how system time
 * with daylight saving maps onto a day. The expected numbers show the direction: a negative
 * multiplier -n moves the day n ticks per game tick, and a positive n moves it once every n ticks.
 * Direct calls go through server() so they run on the server thread; the same call from the test
 * thread is expected to change nothing.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.ServerLevelData;

class TimeWeatherTest {

	static ServerLevel w() {
		return Game.game.server.overworld();
	}

	static ServerLevelData d() {
		return (ServerLevelData) w().getLevelData();
	}

	/**
	 * Returns how far the day time moved over the given number of game ticks, so 0 means time
	 * stood still.
	 */
	static long step(int ticks) {
		long t = w().getDayTime();
		for(int i = 0; i < ticks; i++) Game.game.tick();
		return w().getDayTime() - t;
	}

	static void server(Runnable r) {
		Game.game.server.executeBlocking(r);
	}

	@Test
	void advanceTimeAtMultipliers() {
		Game.newWorld();
		assertEquals(1, step(1));
		Game.run("/B3M 0");
		assertEquals(0, step(3));
		// At 0 the day stops, but getRainTick still counts a timer down by one, from 100 to 99.
		assertEquals(100, B3M_Core.getRainTick(w(), 100) + 1);
		Game.run("/B3M -7");
		assertEquals(7, step(1));
		// At -7 a rain timer drops by 7, from 100 to 93, and a timer of 5 stops at 0 instead of
		// going to -2.
		assertEquals(93, B3M_Core.getRainTick(w(), 100));
		assertEquals(0, B3M_Core.getRainTick(w(), 5));
		Game.run("/B3M -20");
		assertEquals(20, step(1));
		Game.run("/B3M 3");
		long gt = w().getGameTime();
		// At 3 the weather timer and advanceTime move only on game ticks divisible by 3: the timer
		// goes from 100 to 99 and 1000 becomes 1001 only then.
		assertEquals(gt % 3 == 0 ? 99 : 100, B3M_Core.getRainTick(w(), 100));
		assertEquals(gt % 3 == 0 ? 1001 : 1000, B3M_Core.advanceTime(w(), 1000));
		assertEquals(2, step(6));
		Game.run("/B3M off");
		assertEquals(1, step(1));
		assertEquals(99, B3M_Core.getRainTick(w(), 100));
		Game.run("/B3M on");
		Game.run("/B3M system");
		// System time is expected to move the day one tick per 72 game ticks, matching a tickScale
		// of 72.
		assertEquals(1, step(72));
	}

	@Test
	void setTimeMultiplierClampsAndRawOverrides() {
		Game.newWorld();
		B3M_Core.setTimeMultiplier(5);
		assertEquals(1, B3M_Core.timeMultiplier);
		server(() -> B3M_Core.setTimeMultiplier(100));
		assertEquals(72, B3M_Core.getTimeMultiplier());
		server(() -> B3M_Core.setTimeMultiplier(-50));
		assertEquals(-20, B3M_Core.getTimeMultiplier());
		server(() -> B3M_Core.setTimeMultiplierRaw(-5000));
		// The raw value may pass the -20 clamp: getTimeMultiplier reports -2000 while
		// timeMultiplier keeps -20, and one tick then moves the day 2000.
		assertEquals(-2000, B3M_Core.getTimeMultiplier());
		assertEquals(-20, B3M_Core.timeMultiplier);
		assertEquals(2000, step(1));
		server(() -> B3M_Core.setTimeMultiplierRaw(99));
		assertEquals(72f, B3M_Core.tickScale);
		server(B3M_Core::resetTimeMultiplier);
		assertEquals(-20, B3M_Core.getTimeMultiplier());
		assertEquals(20, step(1));
		Game.run("/B3M system");
		server(() -> B3M_Core.setTimeMultiplierRaw(4));
		// A raw multiplier set while system time is on is expected to switch system time off and
		// take effect at once.
		assertEquals("no", B3M_Core.systemTime);
		assertEquals(4f, B3M_Core.tickScale);
	}

	/**
	 * Sets all five weather fields on the server thread, then lets updateWeather act on exactly
	 * that state.
	 */
	static void weather(int clear, int rain, boolean raining, int thunder, boolean thundering) {
		server(() -> {
			d().setClearWeatherTime(clear);
			d().setRainTime(rain);
			d().setRaining(raining);
			d().setThunderTime(thunder);
			d().setThundering(thundering);
			B3M_Core.updateWeather(w(), d());
		});
	}

	@Test
	void updateWeatherRollsFromRangesAndScalesTimers() {
		Game.newWorld();
		Game.run("/B3M set Rain 500 500 700 700");
		Game.run("/B3M set Thunder 300 300 900 900");
		// Each range has equal low and high bounds, so every roll is fixed. From clear weather the
		// third and fourth values (700 and 900) are expected; while raining and thundering, the
		// first and second (500 and 300).
		weather(0, 0, false, 0, false);
		assertEquals(700, d().getRainTime());
		assertEquals(900, d().getThunderTime());
		weather(0, 0, true, 0, true);
		assertEquals(500, d().getRainTime());
		assertEquals(300, d().getThunderTime());
		Game.run("/B3M -7");
		// At -7, a rain timer of 700 drops to 693. A thunder timer of 7 reaches 0 and turns
		// thundering on, while raining stays off.
		weather(0, 700, false, 7, false);
		assertEquals(693, d().getRainTime());
		assertEquals(0, d().getThunderTime());
		assertTrue(d().isThundering());
		assertFalse(d().isRaining());
		// A nonzero clear-weather timer is expected to count down by 7 (100 to 93) and to zero the
		// rain and thunder timers and flags.
		weather(100, 50, true, 50, true);
		assertEquals(93, d().getClearWeatherTime());
		assertEquals(0, d().getRainTime());
		assertEquals(0, d().getThunderTime());
		assertFalse(d().isRaining() || d().isThundering());
		Game.run("/B3M off");
		weather(0, 0, false, 0, false);
		int r = d().getRainTime();
		// With the mod off, the check accepts a rain time anywhere from 12000 to 180000.
		assertTrue(r >= 12000 && r <= 180000, "" + r);
	}

	@Test
	void resetWeatherCycleAfterSleep() {
		Game.newWorld();
		// Only the first pass keeps the weather; the later passes expect every timer and flag
		// cleared.
		for(String s : new String[] {"no", "yes", "off"}) {
			if(s.equals("yes")) Game.run("/B3M set ResetWeatherAfterSleep yes");
			if(s.equals("off")) Game.run("/B3M ResetWeatherAfterSleep no");
			if(s.equals("off")) Game.run("/B3M off");
			server(() -> {
				d().setRainTime(500);
				d().setRaining(true);
				d().setThunderTime(300);
				d().setThundering(true);
				B3M_Core.resetWeatherCycle(d());
			});
			boolean kept = s.equals("no");
			assertEquals(kept ? 500 : 0, d().getRainTime(), s);
			assertEquals(kept ? 300 : 0, d().getThunderTime(), s);
			assertEquals(kept, d().isRaining(), s);
			assertEquals(kept, d().isThundering(), s);
		}
	}

	@Test
	void systemTimeCountsDaylightSavingInTheDay() {
		TimeZone old = TimeZone.getDefault();
		try {
			Game.newWorld();
			long now = System.currentTimeMillis(), h = 3600000L, day = 24 * h;
			// Picks a raw offset that puts local standard time at 23:30: now + raw is -h/2 modulo
			// a day. The daylight-saving hour then makes it 00:30 of the next day.
			long raw = Math.floorMod(h / 2 - h - now, day);
			// Keeps the offset within half a day of UTC.
			if(raw > day / 2) raw -= day;
			LocalDate today = Instant.now().atOffset(ZoneOffset.ofTotalSeconds((int) ((raw + h) / 1000))).toLocalDate();
			int m = today.getMonthValue() - 1;
			// Daylight saving runs from the 1st of the previous month to the 28th of the next, so
			// today always falls inside it.
			TimeZone.setDefault(new SimpleTimeZone((int) raw, "B3M", (m + 11) % 12, 1, 0, 0, (m + 1) % 12, 28, 0, 0, (int) h));
			Game.run("/B3M system");
			long t = w().getDayTime();
			// Days are counted from 1 January 2000 as day 1. The day's ticks run 1000 per hour
			// from midnight, so 00:30 gives hour 0 and about 30 minutes, with one minute of slack.
			assertEquals(ChronoUnit.DAYS.between(LocalDate.of(2000, 1, 1), today) + 1, B3M_Core.getDay(t));
			assertEquals(0, B3M_Core.getTickInDay(t) / 1000);
			assertEquals(30, B3M_Core.getTickInDay(t) % 1000 * 60 / 1000, 1);
		} finally {
			TimeZone.setDefault(old);
		}
	}
}
