// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; sends packets and disconnects.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	public final ServerPlayer player;

	private final MinecraftServer server;
	private volatile Component disconnectReason;

	public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
		this.server = server;
		this.player = player;
	}

	/** Records the packet on the player; nothing once disconnected. */
	public void send(Packet<?> packet) {
		// Only records the packet on the player; Minecraft's send writes it to the network
		// connection.
		if (disconnectReason == null) {
			player.getSentPackets().add(packet);
		}
	}

	/** Takes the player off the server's player list and keeps the reason. */
	public void disconnect(Component reason) {
		disconnectReason = reason;
		server.getPlayerList().remove(player);
	}

	/** The reason given to disconnect, or null while connected. */
	public Component getDisconnectReason() {
		return disconnectReason;
	}

}
