/*
 * Checks that an update notice appears once the version-check URL points at a promos file naming a
 * newer version, and only while the window is active. The system property and
 * B3M_Core.checkedForUpdate both outlive the test, so the finally block puts both back.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import example.SinglePlayer;
import net.minecraft.network.chat.Component;

class UpdateNoticeTest {

	static final String URL = "forge.versionCheckUrl";

	static List<String> notices(SinglePlayer g, int ticks) {
		for(int i = 0; i < ticks; i++) g.tick();
		return g.mc.player.getMessages().stream().map(Component::getString).toList();
	}

	@Test
	void outdatedNoticeShownOnce() throws Exception {
		String url = System.getProperty(URL);
		boolean checked = B3M_Core.checkedForUpdate;
		SinglePlayer g = Game.newWorld();
		// The JSON names 1.20.6-02 as the latest build, which the notice is expected to quote.
		Path json = Files.writeString(Files.createTempFile(Game.dir, "promos", ".json"), "{\"promos\":{\"1.20.6-latest\":\"1.20.6-02\"}}");
		try {
			B3M_Core.checkedForUpdate = false;
			System.clearProperty(URL);
			assertEquals(List.of(), notices(g, 3));
			System.setProperty(URL, json.toUri().toString());
			// While the window is inactive the notice is held back, and it shows within the next
			// five ticks after the window becomes active.
			g.mc.setWindowActive(false);
			assertEquals(List.of(), notices(g, 2));
			g.mc.setWindowActive(true);
			assertEquals(List.of("[B3M] Version 1.20.6-02 is available"), notices(g, 5));
		} finally {
			g.mc.setWindowActive(true);
			B3M_Core.checkedForUpdate = checked;
			if(url == null) System.clearProperty(URL);
			else System.setProperty(URL, url);
		}
	}
}
