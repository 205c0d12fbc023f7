// Stand-in for Minecraft's Gui: the in-game overlay; draws the debug screen while it shows,
// then posts RenderGuiEvent.Post.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;

public class Gui {
	public DebugScreenOverlay debugOverlay;

	public Gui(Minecraft minecraft) {
		this.debugOverlay = new DebugScreenOverlay(minecraft);
	}

	public DebugScreenOverlay getDebugOverlay() {
		return debugOverlay;
	}

	public void render(GuiGraphics guiGraphics, float partialTick) {
		// Draws only the debug screen, none of Minecraft's hotbar, chat or other HUD.
		if (debugOverlay.showDebugScreen()) debugOverlay.render(guiGraphics);
		MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(guiGraphics, partialTick));
	}
}
