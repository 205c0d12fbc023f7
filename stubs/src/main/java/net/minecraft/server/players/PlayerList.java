// Stand-in for Minecraft's PlayerList: the players on the server and packet broadcasts to them.
package net.minecraft.server.players;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class PlayerList {
	private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

	public List<ServerPlayer> getPlayers() {
		return players;
	}

	public void placeNewPlayer(ServerPlayer player) {
		// Only adds the player once; Minecraft's placeNewPlayer also takes the connection and sets
		// up and announces the player.
		if (!players.contains(player)) {
			players.add(player);
		}
	}

	public void remove(ServerPlayer player) {
		players.remove(player);
	}

	public void broadcastAll(Packet<?> packet) {
		for (ServerPlayer player : players) {
			player.connection.send(packet);
		}
	}

	/** Sends to the players in that dimension. */
	public void broadcastAll(Packet<?> packet, ResourceKey<Level> dimension) {
		for (ServerPlayer player : players) {
			if (player.level().dimension() == dimension) {
				player.connection.send(packet);
			}
		}
	}
}
