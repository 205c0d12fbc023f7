// Stand-in for Minecraft's Screen: an open menu with a title, nothing drawn.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
	private final Component title;

	public Screen(Component title) {
		this.title = title;
	}

}
