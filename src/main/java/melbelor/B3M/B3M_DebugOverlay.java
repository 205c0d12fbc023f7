/*
 * Replaces the vanilla F3 debug screen so both of its columns pass through B3M_GuiIngame. Each
 * column's text list is fetched and then extended in place by getDebugOverlay. The left column
 * also gets the help lines appended, and renderLines draws each list.
 */
package melbelor.B3M;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class B3M_DebugOverlay extends DebugScreenOverlay {

	public B3M_DebugOverlay(Minecraft minecraft) {
		super(minecraft);
	}

	protected void drawGameInformation(GuiGraphics guiGraphics) {
		List<String> list = this.getGameInformation();
		B3M_GuiIngame.getDebugOverlay(guiGraphics, list, true);
		list.addAll(this.getOverlayHelp());
		this.renderLines(guiGraphics, list, true);
	}

	protected void drawSystemInformation(GuiGraphics guiGraphics) {
		List<String> list = this.getSystemInformation();
		B3M_GuiIngame.getDebugOverlay(guiGraphics, list, false);
		this.renderLines(guiGraphics, list, false);
	}

	@Override
	protected void renderLines(GuiGraphics guiGraphics, List<String> lines, boolean isLeft) {
		// With the mod disabled, getDebugOverlay added nothing, so the vanilla drawing shows only
		// the stock lines.
		if(B3M_Core.isModEnabled()) B3M_GuiIngame.renderDebugOverlay(guiGraphics, lines, isLeft);
		else super.renderLines(guiGraphics, lines, isLeft);
	}
}
