// Stand-in for Forge's ServerLifecycleHooks: the current server and its start/stop events.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartingEvent;

/**
 * handleServerStopped only clears the server here and posts no ServerStoppedEvent, unlike Forge's.
 */
public class ServerLifecycleHooks {
	private static volatile MinecraftServer currentServer;

	public static MinecraftServer getCurrentServer() {
		return currentServer;
	}

	public static void handleServerAboutToStart(MinecraftServer server) {
		currentServer = server;
		MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
	}

	public static void handleServerStarting(MinecraftServer server) {
		MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
	}

	public static void handleServerStopped() {
		currentServer = null;
	}
}
