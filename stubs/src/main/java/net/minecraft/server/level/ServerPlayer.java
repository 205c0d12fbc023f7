// Stand-in for Minecraft's ServerPlayer: a connected player with a permission level; keeps what it was sent.
package net.minecraft.server.level;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player implements CommandSource {
	public ServerGamePacketListenerImpl connection;

	private final MinecraftServer server;
	private final int permissionLevel;
	private final List<Packet<?>> sentPackets = new CopyOnWriteArrayList<>();

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permissionLevel) {
		super(level, name);
		this.server = server;
		this.permissionLevel = permissionLevel;
		// The connection is made here; in Minecraft it is assigned when the player list places the
		// player.
		this.connection = new ServerGamePacketListenerImpl(server, this);
	}

	public MinecraftServer getServer() {
		return server;
	}

	public ServerLevel serverLevel() {
		return (ServerLevel) level();
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this, server, permissionLevel);
	}

	/** Every packet sent through the connection, oldest first. */
	public List<Packet<?>> getSentPackets() {
		return sentPackets;
	}
}
