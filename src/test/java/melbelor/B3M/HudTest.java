/*
 * Draws the in-game HUD at one fixed day time and checks the clock and date strings and their
 * positions as the display settings change.
 */
package melbelor.B3M;

import static melbelor.B3M.B3M_Core.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.locale.Language;
import org.junit.jupiter.api.*;

class HudTest {
	/**
	 * Tick 9606500 is 6500 ticks past 6:00, so 12:30, on day index 400; one 365-day year less
	 * leaves day 36 of year 2, which is 5 February.
	 */
	static final String CLOCK = "§f12:30 §r- Day§f 36|", DATE = "§f5 February 0002|";

	@BeforeEach
	void start() {
		Game.newWorld();
	}

	static String draw() {
		mc.level.setDayTime(9606500);
		GuiGraphics g = new GuiGraphics();
		mc.gui.render(g, 0f);
		String s = "";
		for(GuiGraphics.Text t : g.strings()) s += t.x() + "," + t.y() + " " + t.text() + "|";
		return s;
	}

	@Test
	void clockKeptOnScreen() {
		assertEquals("4,4 " + CLOCK + "4,14 " + DATE, draw());
		// Oversized positions are pulled back so the text stays on screen, and doubling textSize
		// moves the clamped spot.
		Game.run("/B3M set HPos 4096");
		Game.run("/B3M set VPos 2304");
		assertEquals("874,520 " + CLOCK + "874,530 " + DATE, draw());
		textSize = 2;
		assertEquals("394,250 " + CLOCK + "394,260 " + DATE, draw());
		// Negative pixel offsets are clamped to 2,2.
		horizontalPixel = -64;
		verticalPixel = -64;
		assertEquals("2,2 " + CLOCK + "2,12 " + DATE, draw());
		// With F3 open the clock is hidden.
		mc.getDebugOverlay().toggleOverlay();
		try {
			assertFalse(draw().contains("Day§f"));
		} finally {
			mc.getDebugOverlay().toggleOverlay();
		}
		showClock = "no";
		assertEquals("", draw());
		showClock = "yes";
		enabled = "no";
		assertEquals("", draw());
	}

	@Test
	void labelDayAndDate() {
		showTimeLabel = "yes";
		assertEquals("4,4 Time " + CLOCK + "4,14 " + DATE, draw());
		showDay = "no";
		assertEquals("4,4 Time §f12:30|4,14 " + DATE, draw());
		showTimeLabel = "no";
		showDate = "no";
		assertEquals("4,4 §f12:30|", draw());
		showDay = "yes";
		showDayOfYear = "no";
		// Without day of year the count runs from the start of the world: day 401.
		assertEquals("4,4 §f12:30 §r- Day§f 401|", draw());
		showDayOfYear = "yes";
		showDate = "yes";
		systemTime = "yes";
		assertEquals("4,4 §f12:30 §r- Day§f 35|4,14 §f4 February 2001|", draw());
	}

	@Test
	void russianMonths() {
		// Language is restored in finally so later tests draw English labels.
		String code = mc.options.languageCode, sel = Language.getSelected();
		mc.options.languageCode = "ru_ru";
		Language.setSelected("ru_ru");
		try {
			showTimeLabel = "yes";
			assertEquals("4,4 Время §f12:30 §r- День§f 36|4,14 §f5 февраля 0002|", draw());
			systemTime = "yes";
			assertEquals("4,4 Время §f12:30 §r- День§f 35|4,14 §f4 февраля 2001|", draw());
		} finally {
			mc.options.languageCode = code;
			Language.setSelected(sel);
		}
	}
}
