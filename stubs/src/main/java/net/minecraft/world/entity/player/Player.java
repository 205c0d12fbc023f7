// Stand-in for Minecraft's Player: an entity that keeps the system messages sent to it.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Player extends Entity {
	private final List<Component> messages = new CopyOnWriteArrayList<>();

	public Player(Level level, String name) {
		super(level, name);
	}

	/**
	 * Stores the message for getMessages; Minecraft's Player keeps no such list.
	 */
	public void sendSystemMessage(Component message) {
		messages.add(message);
	}

	/** Every system message received, oldest first. */
	public List<Component> getMessages() {
		return messages;
	}
}
