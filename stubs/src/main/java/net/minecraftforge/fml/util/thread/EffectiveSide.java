// Stand-in for Forge's EffectiveSide: SERVER on the current server's thread, CLIENT elsewhere.
package net.minecraftforge.fml.util.thread;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.server.ServerLifecycleHooks;

public class EffectiveSide {
	public static LogicalSide get() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		return server != null && server.isSameThread() ? LogicalSide.SERVER : LogicalSide.CLIENT;
	}
}
