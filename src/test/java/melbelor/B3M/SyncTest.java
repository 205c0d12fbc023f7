/*
 * Runs a single-player world to check that B3M settings travel between server and client. The
 * client asks once for settings when no screen is open, every change reaches every player, a raw
 * multiplier arrives as its own packet type, and leaving a world restores the defaults.
 * Client-side fields are overwritten before runAllTasks, so the asserted value can only come from
 * a received packet.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import example.SinglePlayer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

class SyncTest {

	@Test
	void joinRequestIsAnsweredAndWrongIdDisconnects() {
		SinglePlayer g = Game.newWorld();
		// While a screen is open the tick must not send the sync request.
		g.mc.setScreen(new Screen(Component.literal("Menu")));
		B3M_Core.sentSyncRequest = false;
		g.tick();
		assertFalse(B3M_Core.sentSyncRequest);
		g.mc.setScreen(null);
		B3M_Core.latitude = -45f;
		g.tick();
		assertTrue(B3M_Core.sentSyncRequest);
		// Changed locally after the request went out, so the -45 seen later can only have come
		// back in the reply.
		B3M_Core.latitude = 10f;
		g.mc.runAllTasks();
		assertEquals(-45f, B3M_Core.latitude);
		assertNull(g.player.connection.getDisconnectReason());
		// An id one above the player's own is expected to disconnect with a protocol error, drop
		// the player from the list and leave no client task to run.
		PacketDispatcher.sendPacketToServer(new PacketSyncRequest(g.player.getId() + 1));
		assertEquals(0, g.mc.runAllTasks());
		assertEquals("Protocol error, unexpected packet", g.player.connection.getDisconnectReason().getString());
		assertFalse(g.server.getPlayerList().getPlayers().contains(g.player));
	}

	@Test
	void changesReachEveryPlayer() {
		SinglePlayer g = Game.newWorld();
		g.mc.runAllTasks();
		ServerPlayer other = new ServerPlayer(g.server, g.server.overworld(), "Other", 4);
		g.server.executeBlocking(() -> {
			g.server.getPlayerList().placeNewPlayer(other);
			g.server.getCommands().performPrefixedCommand(other.createCommandSourceStack(), "/B3M set Latitude -30");
		});
		B3M_Core.latitude = 10f;
		assertEquals(2, g.mc.runAllTasks());
		assertEquals(-30f, B3M_Core.latitude);
	}

	@Test
	void rawMultiplierSendsTypeTwo() {
		SinglePlayer g = Game.newWorld();
		g.mc.runAllTasks();
		// Called off the server thread, -5 is expected to send nothing and leave
		// timeMultiplierTemp at 1.
		B3M_Core.setTimeMultiplierRaw(-5);
		assertEquals(0, g.mc.runAllTasks());
		assertEquals(1, B3M_Core.timeMultiplierTemp);
		g.server.executeBlocking(() -> B3M_Core.setTimeMultiplierRaw(-100));
		B3M_Core.timeMultiplierTemp = 1;
		B3M_Core.tickScale = 1f;
		g.mc.runAllTasks();
		assertEquals(-100, B3M_Core.timeMultiplierTemp);
		// A raw -100 gives tickScale 1/100 = 0.01, while the clamped timeMultiplier stays 1.
		assertEquals(0.01f, B3M_Core.tickScale, 1e-7f);
		assertEquals(1, B3M_Core.timeMultiplier);
		g.server.executeBlocking(() -> {
			B3M_Core.systemTime = "yes";
			B3M_Core.sendSettingsToAllPlayers(1);
		});
		g.mc.runAllTasks();
		assertEquals(72f, B3M_Core.tickScale);
		// The settings are static and outlive this test, so they are reset here.
		Settings.setDefaults();
	}

	@Test
	void leavingRestoresDefaultsOnce() {
		Game.newWorld();
		B3M_Core.latitude = -30f;
		B3M_Core.timeMultiplier = 5;
		B3M_Core.showClock = "no";
		Game.game.leave();
		assertEquals(23.5f, B3M_Core.latitude);
		assertEquals(1, B3M_Core.timeMultiplier);
		assertEquals("yes", B3M_Core.showClock);
		assertFalse(B3M_Core.sentSyncRequest);
		B3M_Core.latitude = 5f;
		// After leaving, a client tick must not ask for settings again, so the local latitude of 5
		// stays.
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		assertEquals(5f, B3M_Core.latitude);
		Settings.setDefaults();
	}
}
