// Stand-in for Minecraft's LocalPlayer: the client's own player; keeps the system messages shown to it.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	private final Integer serverId;

	/** With an entity id of its own. */
	public LocalPlayer(ClientLevel level, String name) {
		super(level, name);
		this.serverId = null;
	}

	/** With the entity id the server gave this player (as a real client learns it when joining). */
	public LocalPlayer(ClientLevel level, String name, int id) {
		super(level, name);
		this.serverId = id;
	}

	@Override
	public int getId() {
		return serverId != null ? serverId : super.getId();
	}
}
