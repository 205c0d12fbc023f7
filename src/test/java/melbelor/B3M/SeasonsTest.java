/*
 * Checks that each world tick moves the Serene Seasons cycle to match the B3M calendar, and how
 * season and sub-season lengths depend on the settings.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import sereneseasons.season.SeasonHandler;
import sereneseasons.season.SeasonSavedData;

class SeasonsTest {

	static SeasonSavedData data() {
		return SeasonHandler.getSeasonSavedData(Game.game.server.overworld());
	}

	/**
	 * Cycle expected after the next tick: day time + 1 + offset, wrapped at the cycle length.
	 */
	static long next(long offset, long cycle) {
		return (Game.game.server.overworld().getDayTime() + 1 + offset) % cycle;
	}

	/**
	 * Plants a cycle value, clears the sent list, runs one tick and returns what the cycle became.
	 */
	static int tickFrom(long ticks) {
		data().seasonCycleTicks = (int) ticks;
		SeasonHandler.clearSentUpdates();
		Game.game.tick();
		return data().seasonCycleTicks;
	}

	@Test
	void worldTickKeepsSeasonsInStep() {
		Game.newWorld();
		long e = next(7320000, 8760000);
		// Five ticks ahead is left alone and sends nothing; six behind or six ahead is corrected.
		assertEquals(e + 5, tickFrom(e + 5));
		assertEquals(0, SeasonHandler.getUpdateCount());
		e = next(7320000, 8760000);
		assertEquals(e, tickFrom(e - 6));
		assertEquals(List.of((int) e), SeasonHandler.getSentUpdates());
		e = next(7320000, 8760000);
		assertEquals(e, tickFrom(e + 6));
		Game.run("/B3M set Latitude -30");
		// A southern latitude moves the offset by half a year: 7320000 - 4380000 = 2940000.
		e = next(2940000, 8760000);
		assertEquals(e, tickFrom(0));
		Game.run("/B3M set SeasonLength 30");
		e = next(966575, 2880000);
		assertEquals(e, tickFrom(e - 100));
		assertEquals(1, SeasonHandler.getUpdateCount());
		Game.run("/B3M set SereneSeasonControl no");
		// With control off, or with the mod off, the cycle is not touched.
		assertEquals(17, tickFrom(17));
		assertEquals(0, SeasonHandler.getUpdateCount());
		Game.run("/B3M SereneSeasonControl yes");
		Game.run("/B3M off");
		assertEquals(17, tickFrom(17));
		assertEquals(0, SeasonHandler.getUpdateCount());
	}

	@Test
	void seasonAndSubSeasonLength() {
		Game.newWorld();
		assertEquals(91.25f, B3M_Core.getSeasonLength(20));
		// 730000 = 91.25 × 24000 / 3.
		assertEquals(730000, B3M_Core.getSubSeasonDuration(20));
		Game.run("/B3M set SeasonLength 7");
		assertEquals(56000, B3M_Core.getSubSeasonDuration(20));
		Game.run("/B3M set SereneSeasonControl no");
		// Without control the result is three times the argument, 20 → 60, which gives 60 × 24000
		// / 3 = 480000.
		assertEquals(60f, B3M_Core.getSeasonLength(20));
		assertEquals(480000, B3M_Core.getSubSeasonDuration(20));
		Game.run("/B3M SereneSeasonControl yes");
		Game.run("/B3M off");
		assertEquals(30f, B3M_Core.getSeasonLength(10));
		assertEquals(240000, B3M_Core.getSubSeasonDuration(10));
	}
}
