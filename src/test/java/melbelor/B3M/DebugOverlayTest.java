/*
 * Renders the F3 screen at chosen day times and checks the lines the B3M overlay adds or hides,
 * with their screen positions. It covers each F3 mode, the seed option, reduced debug info and a
 * disabled mod.
 */
package melbelor.B3M;

import static melbelor.B3M.B3M_Core.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.*;

class DebugOverlayTest {
	@BeforeEach
	void start() {
		Game.newWorld();
	}

	/**
	 * The overlay is toggled off again in finally so a failed render cannot leave it open for
	 * later tests; each drawn string is recorded as "x,y text".
	 */
	static String f3(long t) {
		mc.level.setDayTime(t);
		GuiGraphics g = new GuiGraphics();
		mc.getDebugOverlay().toggleOverlay();
		try {
			mc.gui.render(g, 0f);
		} finally {
			mc.getDebugOverlay().toggleOverlay();
		}
		String s = "";
		for(GuiGraphics.Text x : g.strings()) s += x.x() + "," + x.y() + " " + x.text() + "\n";
		return s;
	}

	@Test
	void modeOneLines() {
		assertTrue(mc.getDebugOverlay() instanceof B3M_DebugOverlay);
		mc.player.setYRot(-90);
		mc.player.setXRot(10);
		// Tick 0 is 6:00, so 42250 is 250 ticks past the second midnight: 00:15 on day 3.
		String s = f3(42250);
		assertTrue(s.contains("2,92 Facing: EAST (Towards positive X) (90.00 / -10.0)\n2,101 Client Light: 4 (15 sky, 0 block)\n"
			+ "2,110 Local Difficulty: 2.25 / 0.00\n2,119 Sounds: 0/247 + 0/8 (Mood 0%)\n2,128 Seed: 20140314\n"
			+ "2,146 Time: 00:15 (42250) Day: 3\n2,155 Multiplier: 1 (1.0)\n2,173 For help: press F3 + Q\n"), s);
		assertTrue(s.endsWith(" 3 mods loaded\n880,110 B3M 1.20.6-01\n"), s);
	}

	@Test
	void modesSeedAndReducedInfo() {
		// The sun state is shared static data, so it is saved here and restored in finally.
		double[] tilt = {seasonalTilt, drawDist, seasonalDist};
		float sh = sunHeightAngle;
		try {
			Game.run("/B3M set F3Mode 0");
			String s = f3(6000);
			assertFalse(s.contains("Time:") || s.contains("Seed:"), s);
			assertTrue(s.contains("2,119 Sounds: 0/247 + 0/8 (Mood 0%)\n2,137 For help"), s);
			Game.run("/B3M set F3Mode 2");
			hideSeed = "yes";
			daylightSaving = variableSunDeclination = "no";
			// Tilt 10 with the distances of a 10° turn puts the noon sun 90 - (23.5 + 10) = 56.5°
			// high.
			seasonalTilt = sunTilt = 10;
			drawDist = 100 * Math.cos(Math.toRadians(10));
			seasonalDist = 100 * Math.sin(Math.toRadians(10));
			s = f3(6000);
			assertTrue(s.contains("2,119 Sounds: 0/247 + 0/8 (Mood 0%)\n2,137 Time: 12:00 (6000) Day: 1\n2,146 Multiplier: 1 (1.0)\n"
				+ "2,155 CelestialAngle: 0.00000 (0.09306), SeasonVector: 0.53151\n2,164 SunDeclination: -10.00\n"
				+ "2,173 SunHeightAngle: 56.50, SunHeading: 180.00\n2,182 Latitude: 23.50000, LocalOffset: 0.00000\n"), s);
			assertEquals(56.5f, sunHeightAngle, 1e-3);
			mc.options.reducedDebugInfo().set(true);
			try {
				s = f3(6000);
			} finally {
				mc.options.reducedDebugInfo().set(false);
			}
			// Reduced info keeps the Time line, moved up under the chunk line.
			assertTrue(s.contains("2,65 Chunk-relative: 0 0 0\n2,83 Time: 12:00 (6000) Day: 1\n2,101 For help"), s);
			hideSeed = "no";
			assertTrue(f3(6000).contains("2,128 Seed: 20140314\n"));
			enabled = "no";
			s = f3(6000);
			assertFalse(s.contains("Time:") || s.contains("B3M 1.20.6"), s);
		} finally {
			seasonalTilt = tilt[0];
			drawDist = tilt[1];
			seasonalDist = tilt[2];
			sunHeightAngle = sh;
		}
	}
}
