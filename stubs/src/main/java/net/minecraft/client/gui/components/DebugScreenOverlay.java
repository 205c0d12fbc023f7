// Stand-in for Minecraft's DebugScreenOverlay (the F3 screen): vanilla-like text lines from the
// camera entity and the client level, drawn into GuiGraphics.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.platform.GlUtil;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.common.ForgeI18n;
import net.minecraftforge.fml.ModList;

public class DebugScreenOverlay {
	private static final int BACKGROUND = 0x90505050;
	private static final int TEXT = 0xE0E0E0;

	protected final Minecraft minecraft;
	private boolean renderDebug;

	public DebugScreenOverlay(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public boolean showDebugScreen() {
		// Minecraft also hides the debug screen while the GUI is hidden with F1; here only the
		// toggle counts.
		return renderDebug;
	}

	public void toggleOverlay() {
		renderDebug = !renderDebug;
	}

	public void render(GuiGraphics guiGraphics) {
		drawGameInformation(guiGraphics);
		drawSystemInformation(guiGraphics);
	}

	protected void drawGameInformation(GuiGraphics guiGraphics) {
		List<String> lines = getGameInformation();
		lines.addAll(getOverlayHelp());
		renderLines(guiGraphics, lines, true);
	}

	protected void drawSystemInformation(GuiGraphics guiGraphics) {
		renderLines(guiGraphics, getSystemInformation(), false);
	}

	/** The left column; position lines only with a camera entity and a level. */
	protected List<String> getGameInformation() {
		List<String> lines = new ArrayList<>();
		lines.add("Minecraft 1.20.6 (stand-in)");
		// The fps, chunk and entity figures in these lines are fixed text; Minecraft fills them
		// from live counters.
		lines.add("60 fps T: 120 vsync fancy fancy-clouds B: 2");
		lines.add(minecraft.getSingleplayerServer() != null ? "Integrated server @ 50.0 ms ticks, 0 tx, 0 rx" : "Stand-in server, 0 tx, 0 rx");
		lines.add(String.format(Locale.ROOT, "C: 0/0 (s) D: %d, pC: 000, pU: 00, aB: 00", minecraft.options.getEffectiveRenderDistance()));
		lines.add("E: 0/0, B: 0, SD: 12");
		Entity entity = minecraft.getCameraEntity();
		ClientLevel level = minecraft.level;
		if (entity == null || level == null) return lines;
		lines.add(level.dimension().location() + " FC: 0");
		lines.add("");
		int x = Mth.floor(entity.getX());
		int y = Mth.floor(entity.getY());
		int z = Mth.floor(entity.getZ());
		BlockPos pos = new BlockPos(x, y, z);
		if (minecraft.showOnlyReducedInfo()) {
			lines.add(String.format(Locale.ROOT, "Chunk-relative: %d %d %d", x & 15, y & 15, z & 15));
			return lines;
		}
		lines.add(String.format(Locale.ROOT, "XYZ: %.3f / %.5f / %.3f", entity.getX(), entity.getY(), entity.getZ()));
		lines.add(String.format(Locale.ROOT, "Block: %d %d %d [%d %d %d]", x, y, z, x & 15, y & 15, z & 15));
		lines.add(String.format(Locale.ROOT, "Chunk: %d %d %d [%d %d in r.%d.%d.mca]", x >> 4, y >> 4, z >> 4, (x >> 4) & 31, (z >> 4) & 31, x >> 9, z >> 9));
		Direction facing = entity.getDirection();
		lines.add(String.format(Locale.ROOT, "Facing: %s (%s) (%.1f / %.1f)", facing.name().toLowerCase(Locale.ROOT), towards(facing), wrapDegrees(entity.getYRot()), wrapDegrees(entity.getXRot())));
		lines.add("Client Light: " + level.getChunkSource().getLightEngine().getRawBrightness(pos, 0) + " (" + level.getBrightness(LightLayer.SKY, pos) + " sky, " + level.getBrightness(LightLayer.BLOCK, pos) + " block)");
		// Both figures are fixed here; Minecraft takes them from the local difficulty of the
		// integrated server's level at this position.
		lines.add(String.format(Locale.ROOT, "Local Difficulty: %.2f // %.2f (Day %d)", 2.25F, 0.0F, level.getDayTime() / 24000L));
		lines.add("Sounds: 0/247 + 0/8 (Mood 0%)");
		return lines;
	}

	/** The right column: Java, memory, display, OpenGL and the loaded mods. */
	protected List<String> getSystemInformation() {
		Runtime runtime = Runtime.getRuntime();
		long max = runtime.maxMemory() / 1048576L;
		long total = runtime.totalMemory() / 1048576L;
		long used = total - runtime.freeMemory() / 1048576L;
		Window window = minecraft.getWindow();
		List<String> lines = new ArrayList<>();
		lines.add(String.format(Locale.ROOT, "Java: %s %sbit", System.getProperty("java.version"), System.getProperty("sun.arch.data.model", "64")));
		lines.add(String.format(Locale.ROOT, "Mem: %2d%% %03d/%03dMB", used * 100L / max, used, max));
		lines.add(String.format(Locale.ROOT, "Allocated: %2d%% %03dMB", total * 100L / max, total));
		lines.add("");
		lines.add(String.format(Locale.ROOT, "CPU: %dx stand-in CPU", runtime.availableProcessors()));
		lines.add("");
		lines.add("Display: " + window.getWidth() + "x" + window.getHeight());
		lines.add("Stand-in renderer");
		lines.add(GlUtil.getOpenGLVersion());
		lines.add("");
		lines.add(ForgeI18n.parseMessage("fml.menu.loadingmods", ModList.get().size()));
		return lines;
	}

	public List<String> getOverlayHelp() {
		List<String> lines = new ArrayList<>();
		lines.add("");
		lines.add("For help: press F3 + Q");
		return lines;
	}

	/** Each non-empty line on a dark box, one lineHeight apart; left at x=2, right aligned to the scaled width. */
	protected void renderLines(GuiGraphics guiGraphics, List<String> lines, boolean left) {
		Font font = minecraft.font;
		int width = minecraft.getWindow().getGuiScaledWidth();
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			if (line == null || line.isEmpty()) continue;
			int w = font.width(line);
			int x = left ? 2 : width - 2 - w;
			int y = 2 + font.lineHeight * i;
			guiGraphics.fill(x - 1, y - 1, x + w + 1, y + font.lineHeight - 1, BACKGROUND);
			guiGraphics.drawString(font, line, x, y, TEXT);
		}
	}

	private static String towards(Direction facing) {
		switch (facing) {
			case NORTH: return "Towards negative Z";
			case SOUTH: return "Towards positive Z";
			case WEST: return "Towards negative X";
			case EAST: return "Towards positive X";
			default: return "Invalid";
		}
	}

	private static float wrapDegrees(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F) wrapped -= 360.0F;
		if (wrapped < -180.0F) wrapped += 360.0F;
		return wrapped;
	}
}
