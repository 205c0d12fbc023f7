/*
 * Checks B3M_Core's sun and moon arithmetic against fixed numbers: celestial angle under daylight
 * saving, latitude and local offset, sun and night height angles, moon phase and brightness, and
 * the calendar and dawn time. Each test starts from a new world with daylight saving and variable
 * declination off. It then changes B3M_Core's static settings in place, so the order of
 * assignments inside a test decides each expected value.
 */
package melbelor.B3M;

import static melbelor.B3M.B3M_Core.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.level.Level;
import org.junit.jupiter.api.*;

class SunMathTest {
	@BeforeEach
	void start() {
		Game.newWorld();
		daylightSaving = "no";
		variableSunDeclination = "no";
	}

	static float ca(long t) {
		return getCelestialAngle(mc.level, t, 0f);
	}

	/**
	 * Uses celestial angle 0 and builds a distance pair of length 100 from the tilt that
	 * getSunTilt reports at tick 0. With the default latitude of 23.5 the expected results fit 90
	 * - |latitude + tilt|: -23.5 gives 90, 23.5 gives 43, and at latitude 0 a tilt of 23.5 gives
	 * 66.5.
	 */
	static float height(float t) {
		sunTilt = t;
		double r = Math.toRadians(getSunTilt(0, 0f));
		return getSunHeightAngle(0f, 100 * Math.cos(r), 100 * Math.sin(r));
	}

	@Test
	void celestialAngleShifts() {
		// 4110000 ticks is 171.25 days of 24000 ticks, so the tick sits a quarter into its day.
		long winter = 4110000;
		assertEquals(0f, ca(winter), 1e-5);
		assertEquals(0.75f, ca(0), 1e-5);
		daylightSaving = "yes";
		// One hour is 1/24 of a day, so daylight saving moves the angle from 0 back around to 1 -
		// 1/24 = 0.958333.
		assertEquals(0.958333f, ca(winter), 1e-5);
		assertEquals(0.75f, ca(0), 1e-5);
		latitude = -23.5f;
		assertEquals(0f, ca(winter), 1e-5);
		assertEquals(0.5f, ca(8491000), 1e-5);
		daylightSaving = "no";
		localOffset = 15;
		// A local offset of 15 is 15/360 = 1/24 of a turn, the same one-hour shift in the other
		// direction.
		assertEquals(0.041667f, ca(winter), 1e-5);
		assertEquals(0.5f, getCelestialAngle(Game.game.server.getLevel(Level.NETHER), 6000, 0f), 1e-5);
		enabled = "no";
		assertEquals(0.784518f, ca(0), 1e-5);
	}

	@Test
	void sunAndNightHeight() {
		assertEquals(90f, height(-23.5f), 1e-3);
		assertEquals(43f, height(23.5f), 1e-3);
		latitude = 0;
		assertEquals(66.5f, height(23.5f), 1e-3);
		// Only negative angles are expected to change, and a latitude and its mirror (-23.5 and
		// 23.5) give the same -13.8626.
		assertEquals(-10f, getNightHeightAngle(-10), 1e-4);
		latitude = -23.5f;
		assertEquals(-13.8626f, getNightHeightAngle(-10), 1e-3);
		latitude = 23.5f;
		assertEquals(-13.8626f, getNightHeightAngle(-10), 1e-3);
		assertEquals(10f, getNightHeightAngle(10), 1e-4);
		// The render distance is a shared client option, so the finally block puts it back for
		// later tests.
		int rd = mc.options.renderDistance().get();
		mc.options.renderDistance().set(2);
		try {
			sunTilt = 23.5f;
			// getModdedCelestialAngle is expected to leave sunHeightAngle and seasonalDist set as
			// side effects, which the next asserts read.
			assertEquals(47 / 360f, getModdedCelestialAngle(mc.level, 6000, 0f), 1e-4);
			assertEquals(43f, sunHeightAngle, 1e-3);
			assertEquals(100 * Math.sin(Math.toRadians(23.5)), seasonalDist, 1e-4);
			sunTilt = -23.5f;
			assertEquals(0.584419f, getModdedCelestialAngle(mc.level, 18000, 0f), 1e-4);
			assertEquals(-43f, sunHeightAngle, 1e-3);
			assertEquals(0f, getModdedCelestialAngle(mc.level, 0, 0f), 1e-4);
		} finally {
			mc.options.renderDistance().set(rd);
		}
	}

	@Test
	void moonPhases() {
		assertEquals(1, getMoonPhase(78000));
		assertEquals(7, getMoonPhase(-80000));
		assertEquals(0.75f, getMoonBrightness(78000));
		enabled = "no";
		assertEquals(3, getMoonPhase(78000));
		assertEquals(0.25f, getMoonBrightness(78000));
	}

	@Test
	void calendarAndDawn() {
		// 9606500 is 400 days plus 6500 ticks; 400 = 365 + 35 makes day 36 of year 2, which is 5
		// February. Noon is tick 6000 at 1000 ticks per hour, so 6500 is 12:30.
		long t = 9606500;
		assertEquals(36, getDayInYear(t));
		assertEquals(2, getYear(t));
		assertEquals("12:30", getTimeString(6500));
		assertEquals("12:30", getTimeString(t));
		assertEquals("5 February 0002", getDate(t));
		seasonLength = 100;
		assertEquals("29 February 0001", getDate(59 * 24000));
		seasonLength = 91.25f;
		latitude = 0;
		sunTilt = 0;
		drawDist = 100;
		seasonalDist = 0;
		assertEquals(167, getDawnTime(mc.level, 0));
		// 6000 is past that day's dawn at 167, so the next dawn is expected one day later at 24000
		// + 167.
		assertEquals(24167, getDawnTime(mc.level, 6000));
		assertEquals(48000, getDawnTime(Game.game.server.getLevel(Level.NETHER), 30000));
		systemTime = "yes";
		assertEquals(35, getDayInYear(t));
		assertEquals(2001, getYear(t));
		assertEquals(72000, getDawnTime(mc.level, 48000));
		systemTime = "no";
		enabled = "no";
		assertEquals(48000, getDawnTime(mc.level, 30000));
	}
}
