/*
 * Thin wrappers that send a packet through PacketHandler.INSTANCE to the server, to one player or
 * to every player; PacketHandler.init must have run first, or INSTANCE is still null.
 */
package melbelor.B3M;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class PacketDispatcher {

	public static void sendPacketToServer(Object packet) {
		PacketHandler.INSTANCE.send(packet, PacketDistributor.SERVER.noArg());
	}

	public static void sendPacketToPlayer(Object packet, ServerPlayer player) {
		PacketHandler.INSTANCE.send(packet, PacketDistributor.PLAYER.with(player));
	}

	public static void sendPacketToAllPlayers(Object packet) {
		PacketHandler.INSTANCE.send(packet, PacketDistributor.ALL.noArg());
	}

}
