/*
 * Starts a world and checks that B3M registers its commands and packet channel, brings the Serene
 * Seasons cycle into step on the first tick, and detects Serene Seasons and the shader core.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import example.SinglePlayer;
import net.minecraftforge.fml.ModList;
import net.optifine.shaders.Shaders;
import sereneseasons.forge.core.SereneSeasonsForge;
import sereneseasons.season.SeasonHandler;
import sereneseasons.season.SeasonSavedData;

class LoadingTest {

	@Test
	void setupRegistersHandlersAndDetectsMods() {
		SinglePlayer g = Game.newWorld();
		var root = g.server.getCommands().getDispatcher().getRoot();
		assertNotNull(root.getChild("B3M"));
		assertNotNull(root.getChild("ts"));
		assertNotNull(PacketHandler.INSTANCE);
		// The flag and the cycle are cleared so this one tick must set them again.
		B3M_Core.sentSyncRequest = false;
		SeasonSavedData d = SeasonHandler.getSeasonSavedData(g.server.overworld());
		d.seasonCycleTicks = 0;
		SeasonHandler.clearSentUpdates();
		g.tick();
		assertTrue(B3M_Core.sentSyncRequest);
		// The expected cycle is the day time plus 7320000, wrapped at the 8760000-tick year.
		int want = (int)((g.server.overworld().getDayTime() + 7320000L) % 8760000L);
		assertEquals(List.of(want), SeasonHandler.getSentUpdates());
		assertEquals(want, d.seasonCycleTicks);
		g.tick();
		// The second tick finds the cycle already in step, so the count stays at one.
		assertEquals(1, SeasonHandler.getUpdateCount());
		assertTrue(B3M_Core.hasSerene());
		assertInstanceOf(SereneSeasonsForge.class, B3M_Core.getSerene());
		assertSame(ModList.get().getModContainerById("sereneseasons").get().getMod(), B3M_Core.getSerene());
		assertTrue(B3M_Core.hasShadersModCore());
		// Shader state is global and is restored in finally.
		boolean was = Shaders.shaderPackLoaded;
		try {
			Shaders.shaderPackLoaded = false;
			assertFalse(B3M_Core.isShaderActive());
			Shaders.shaderPackLoaded = true;
			assertTrue(B3M_Core.isShaderActive());
		} finally {
			Shaders.shaderPackLoaded = was;
		}
	}
}
