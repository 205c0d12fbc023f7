// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission, and where feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
	private final CommandSource receiver;
	private final MinecraftServer server;
	private final int permissionLevel;

	public CommandSourceStack(CommandSource receiver, MinecraftServer server, int permissionLevel) {
		this.receiver = receiver;
		this.server = server;
		this.permissionLevel = permissionLevel;
	}

	public boolean hasPermission(int level) {
		return permissionLevel >= level;
	}

	public MinecraftServer getServer() {
		return server;
	}

	/** Sent to the receiver only, whatever broadcast says. */
	public void sendSuccess(Supplier<Component> message, boolean broadcast) {
		receiver.sendSystemMessage(message.get());
	}

	/** Sent to the receiver in red. */
	public void sendFailure(Component message) {
		// Flattens the message to plain text; Minecraft appends the component itself, keeping its
		// own styles, under red.
		receiver.sendSystemMessage(Component.literal(message.getString()).withStyle(ChatFormatting.RED));
	}
}
