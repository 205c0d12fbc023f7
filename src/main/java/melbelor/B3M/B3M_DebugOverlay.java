package melbelor.B3M;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class B3M_DebugOverlay extends DebugScreenOverlay {

	public B3M_DebugOverlay(Minecraft par1Minecraft) {
		super(par1Minecraft);
	}

	/**
	 * Mod lines are inserted first, so the overlay help is appended after them and stays at the
	 * very end.
	 */
	protected void drawGameInformation(GuiGraphics par1GuiGraphics) {
		List<String> list = this.getGameInformation();
		B3M_GuiIngame.getDebugOverlay(par1GuiGraphics, list, true);
		list.addAll(this.getOverlayHelp());
		this.renderLines(par1GuiGraphics, list, true);
	}

	protected void drawSystemInformation(GuiGraphics par1GuiGraphics) {
		List<String> list = this.getSystemInformation();
		B3M_GuiIngame.getDebugOverlay(par1GuiGraphics, list, false);
		this.renderLines(par1GuiGraphics, list, false);
	}

	@Override
	protected void renderLines(GuiGraphics par1GuiGraphics, List<String> par2List, boolean par3) {
		if(B3M_Core.isModEnabled()) B3M_GuiIngame.renderDebugOverlay(par1GuiGraphics, par2List, par3);
		else super.renderLines(par1GuiGraphics, par2List, par3);
	}
}
