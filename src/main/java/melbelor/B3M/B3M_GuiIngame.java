/*
 * Draws the mod's clock on the HUD and extends and redraws the F3 debug screen. A
 * RenderGuiEvent.Post handler calls renderGameOverlay, which refreshes the cached time and date
 * strings in getHudData and then draws them in showHUD. The debug overlay class calls
 * getDebugOverlay to insert extra lines into vanilla's line lists, and renderDebugOverlay to draw
 * them. All state is static and shared and is filled in by the constructor, so an instance must be
 * built before any render method runs. The clock draws only from fields refreshed in the same
 * call.
 */
package melbelor.B3M;

import com.mojang.blaze3d.platform.GlUtil;
import com.mojang.blaze3d.platform.Window;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.storage.LevelData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.ForgeI18n;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.server.ServerLifecycleHooks;

@OnlyIn(Dist.CLIENT)
public class B3M_GuiIngame {

    /**
     * Client and window set by the constructor and read by the render paths.
     */
    private static Minecraft mc;
    /**
     * Level seen by the last getHudData call; showHUD draws only while it is non-null.
     */
    private static Level world;

	/**
	 * When false, addLeftText stops after the time line.
	 */
	private static boolean moreInfo = true;
	private static long worldTime;
	private static float partialTicks = 0;
	/**
	 * Formatted HUD lines rebuilt by getHudData before showHUD draws them; currentDate is only
	 * rebuilt while dates are shown.
	 */
	private static String currentTime;
	private static String currentDate;
	private static int currentHours;
	private static int currentMins;
	private static int currentDay;
    private static Window window;

    /**
     * Fills the static client and window fields. The render methods dereference mc, so this must
     * run first.
     */
    public B3M_GuiIngame(Minecraft minecraft) {
    	mc = minecraft;
		window = mc.getWindow();
    }

    /**
     * Runs after the vanilla GUI has rendered each frame, so the clock is drawn over it.
     */
    @SubscribeEvent
    public void onRenderGui(RenderGuiEvent.Post event) {
		renderGameOverlay(event.getGuiGraphics(), event.getPartialTick());
    }

    public static void renderGameOverlay(GuiGraphics guiGraphics, float partialTick) {
		if(!B3M_Core.isModEnabled()) return;
		// getHudData runs first and only when the clock is on; a false result, meaning no level is
		// loaded, skips drawing.
		if(B3M_Core.showClock.equalsIgnoreCase("yes") && getHudData()) showHUD(guiGraphics);
    }

	/**
	 * Replaces vanilla line drawing. Each non-empty line gets a backing box and its text, with the
	 * left column flush to the left edge and the right column flush to the right. Rows advance by
	 * the font height, so an empty string leaves a blank row, while a null entry takes no row.
	 */
	public static void renderDebugOverlay(GuiGraphics guiGraphics, List<String> list, boolean isLeft) {
		if(!B3M_Core.isModEnabled()) return;
		if(mc.getDebugOverlay().showDebugScreen()) {
			Window window = mc.getWindow();
		    guiGraphics.pose().pushPose();
		    // Cancels the GUI scale so drawing is in raw window pixels, then applies the mod's own
		    // text scale from getScale.
		    guiGraphics.pose().scale((float)(1.0 / window.getGuiScale()), (float)(1.0 / window.getGuiScale()), 1.0F);
		    float scale = getScale(window);
		    guiGraphics.pose().scale(scale, scale, 1.0F);
		    Font font = mc.font;
		    int top = 2;
		    // Screen width in the new units: a 640-wide scaled screen at GUI scale 3 and text
		    // scale 2 gives 640*3/2 = 960.
		    int width = (int)(window.getGuiScaledWidth() * window.getGuiScale() / scale);
		    for (String msg : list) {
				if (msg == null) continue;
				if (!msg.isEmpty()) {
					if(isLeft) {
						int right = 2 + font.width(msg) + 1;
						guiGraphics.fill(1, top - 1, right, top + font.lineHeight - 1, -1873784752);
						guiGraphics.drawString(font, msg, 2, top, 14737632);
					} else {
						int w = font.width(msg);
						int left = width - 2 - w;
						guiGraphics.fill(left - 1, top - 1, left + w + 1, top + font.lineHeight - 1, -1873784752);
						guiGraphics.drawString(font, msg, left, top, 14737632);
					}
				}
				top += font.lineHeight;
			}
			guiGraphics.pose().popPose();
		}
	}

	/**
	 * Inserts the mod's lines into a vanilla debug column in place, after an anchor line or at the
	 * end if the anchor is missing, and on the left also rewrites some vanilla lines. The list
	 * must be mutable, since the caller keeps drawing from the same object.
	 */
	public static void getDebugOverlay(GuiGraphics guiGraphics, List<String> list, boolean isLeft) {
		if(!B3M_Core.isModEnabled()) return;
		if(mc.getDebugOverlay().showDebugScreen()) {
			if(isLeft) {
				if(!mc.showOnlyReducedInfo()) {
					// Anchors after the sound line, falling back to the local difficulty line.
					int leftTextPos = getIndexInArray(list, "Sounds: ", "startsWith");
					if(leftTextPos == -1) leftTextPos = getIndexInArray(list, "Local Difficulty: ", "startsWith");
					setLeftText(list, leftTextPos);
					// Runs after the insertion over the whole list. It rewrites the Facing and
					// Client Light lines and trims the Local Difficulty line to its text before "
					// (", with any "//" collapsed to "/".
					for(int i = 0; i < list.size(); i++) {
						String leftText = list.get(i);
						if(leftText != null) {
							if(leftText.startsWith("Facing: ")) {
								Entity entity = mc.getCameraEntity();
								Direction facing = entity.getDirection();
								String direction = "Unknown";
								if(facing == Direction.NORTH) direction = "Towards negative Z";
								else if(facing == Direction.SOUTH) direction = "Towards positive Z";
								else if(facing == Direction.WEST) direction = "Towards negative X";
								else if(facing == Direction.EAST) direction = "Towards positive X";
								// Maps yaw onto 0 to 360, so a yaw of 0 shows as 180; the pitch
								// beside it is shown negated.
								float heading = (entity.getYRot() + 540.0F) % 360.0F;
								list.set(i, String.format("Facing: %s (%s) (%.2f / %.1f)", facing.name(), direction, heading, -entity.getXRot() % 360.0F));
							} else if(leftText.startsWith("Client Light: ")) {
								// Block at the camera's feet: floored X and Z, and the bottom of
								// its bounding box.
								BlockPos blockpos = new BlockPos(Mth.floor(mc.getCameraEntity().getX()), Mth.floor(mc.getCameraEntity().getBoundingBox().minY), Mth.floor(mc.getCameraEntity().getZ()));
								// The mod's skylight subtraction is passed to getRawBrightness as
								// the sky darkening amount, so the first number can differ from
								// the sky and block values that follow it.
								int sunLightReduction = B3M_Core.getSkylightSubtracted();
								list.set(i, "Client Light: " + mc.level.getChunkSource().getLightEngine().getRawBrightness(blockpos, sunLightReduction) + " (" + mc.level.getBrightness(LightLayer.SKY, blockpos) + " sky, " + mc.level.getBrightness(LightLayer.BLOCK, blockpos) + " block)");
							} else if(leftText.startsWith("Local Difficulty: ") && leftText.contains(" (")) list.set(i, leftText.substring(0, leftText.indexOf(" (")).replace("//", "/"));
						}
					}
				} else {
					// Reduced debug info hides the usual anchors, so the lines go after the
					// chunk-relative line.
					int leftTextPos = getIndexInArray(list, "Chunk-relative: ", "startsWith");
					setLeftText(list, leftTextPos);
				}
			} else {
				// The right column anchors on Forge's loaded-mods line, built from the same
				// translation and mod count so it matches exactly, then falls back to the OpenGL
				// version line.
				int rightTextPos = getIndexInArray(list, ForgeI18n.parseMessage("fml.menu.loadingmods", new Object[]{ModList.get().size()}), "equals");
				if(rightTextPos == -1) rightTextPos = getIndexInArray(list, GlUtil.getOpenGLVersion(), "equals");
				// Rebuilds the list from a copy so the version lines land right after the anchor.
				if(rightTextPos != -1) {
					List<String> right = new ArrayList<String>();
					right.addAll(list);
					list.clear();
					for(int j = 0; j < right.size(); j++) {
						list.add(right.get(j));
						if(j == rightTextPos) {
							addRightText(list);
						}
					}
				} else addRightText(list);
			}
		}
	}

	/**
	 * Inserts the lines right after index textPos, or at the end for -1. The copy is needed
	 * because the target list is cleared and refilled in place.
	 */
	private static void setLeftText(List<String> left, int textPos) {
		if(textPos != -1) {
			List<String> listL = new ArrayList<String>();
			listL.addAll(left);
			left.clear();
			for(int i = 0; i < listL.size(); i++) {
				left.add(listL.get(i));
				if(i == textPos) {
					addLeftText(left);
				}
			}
		} else addLeftText(left);
	}

	private static void addLeftText(List<String> left) {
		// Mode 0 adds nothing, and mode 2 also adds the celestial lines.
		if(B3M_Core.f3Mode == 0) return;
		long worldTime = mc.level.getLevelData().getDayTime();
		// Tick 0 is 06:00 of day 1, since (0+6000)%24000/1000 = 6. Tick 18000 gives 00:00 of day
		// 2, and 500 ticks past the hour add 500*60/1000 = 30 minutes.
		int h = (int)(((worldTime + 6000) % 24000) / 1000);
		int m = (int)(((worldTime % 1000) * 60) / 1000);
		int d = (int)(((worldTime + 6000) / 24000) + 1);
		// The seed is read from the integrated server's overworld, so it shows only in single
		// player, with the seed not hidden and full debug info on.
		if(B3M_Core.hideSeed.equalsIgnoreCase("no") && mc.getSingleplayerServer() != null && !mc.showOnlyReducedInfo()) {
			final MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			final ServerLevel overworld = server.getLevel(Level.OVERWORLD);
		    // A zero seed is left out.
		    if(overworld.getSeed() != 0) left.add("Seed: " + overworld.getSeed());
		}
		// An empty string becomes a blank spacer row when drawn.
		left.add("");
		left.add(String.format("Time: %02d:%02d (%d) Day: %d", h, m, worldTime, d));
		if(moreInfo) {
			if(!mc.showOnlyReducedInfo()) {
				left.add(String.format("Multiplier: %d (%s)", B3M_Core.getTimeMultiplier(), B3M_Core.tickScale));
				// Extra astronomy lines, all computed by B3M_Core from the same world time; the
				// sun declination is shown with the tilt's sign flipped.
				if(B3M_Core.f3Mode == 2) {
					float celestialAngle = B3M_Core.getCelestialAngle(mc.level, worldTime, partialTicks);
					left.add(String.format("CelestialAngle: %.5f (%.5f), SeasonVector: %.5f", celestialAngle, B3M_Core.getModdedCelestialAngle(mc.level, worldTime, partialTicks), B3M_Core.getSeasonVector(worldTime)));
					left.add(String.format("SunDeclination: %.2f", -B3M_Core.getSunTilt(worldTime, partialTicks)));
					left.add(String.format("SunHeightAngle: %.2f, SunHeading: %.2f", B3M_Core.getSunHeightAngle(celestialAngle), B3M_Core.getSunHeading(mc.level, partialTicks)));
					left.add(String.format("Latitude: %.5f, LocalOffset: %.5f", B3M_Core.getLatitude(), B3M_Core.getLongitudeOffset()));
				}
			}
		}
	}

	/**
	 * Appends a blank row, then the mod id, version and build.
	 */
	private static void addRightText(List<String> right) {
		right.add("");
		right.add(String.format("%s %s-%s", ModInfo.modIdText, ModInfo.modVersion, ModInfo.modBuild));
	}

	/**
	 * Returns the index of the first non-null entry matching searchText, or -1 when none matches.
	 * posType picks startsWith, endsWith or contains, and any other value falls back to exact
	 * equality.
	 */
	private static int getIndexInArray(List<String> list, String searchText, String posType) {
		if(posType.equals("startsWith")) {
			for(int i = 0; i < list.size(); i++) {
				String text = list.get(i);
				if(text != null && text.startsWith(searchText)) return i;
			}
		} else if(posType.equals("endsWith")) {
			for(int i = 0; i < list.size(); i++) {
				String text = list.get(i);
				if(text != null && text.endsWith(searchText)) return i;
			}
		} else if(posType.equals("contains")) {
			for(int i = 0; i < list.size(); i++) {
				String text = list.get(i);
				if(text != null && text.contains(searchText)) return i;
			}
		} else {
			for(int i = 0; i < list.size(); i++) {
				String text = list.get(i);
				if(text != null && text.equals(searchText)) return i;
			}
		}
		return -1;
	}

    /**
     * Recomputes the cached clock strings from the level's day time and reports whether a level
     * exists. With no level loaded it returns false and leaves the strings untouched.
     */
    private static boolean getHudData() {
    	world = mc.level;
        if(world != null) {
    		LevelData worldInfo = world.getLevelData();
    		worldTime = worldInfo.getDayTime();
    		// Same hour and minute arithmetic as the debug line, but currentDay is zero-based here
    		// and has 1 added only where it is displayed.
    		currentHours = (int)(((worldTime + 6000) % 24000) / 1000);
    		currentMins = (int)(((worldTime % 1000) * 60) / 1000);
    		currentDay = (int)((worldTime + 6000) / 24000);
    		GregorianCalendar date = new GregorianCalendar();
    		// The base year is a leap year, so DAY_OF_YEAR can reach 366. The lenient calendar
    		// rolls larger values into later years, so the day-of-year read back wraps yearly.
    		date.set(Calendar.YEAR, 2000);
    		date.set(Calendar.DAY_OF_YEAR, currentDay + 1);
			if(B3M_Core.showTimeLabel.equalsIgnoreCase("yes")) {
				// The day number is the calendar day of year in system-time mode, otherwise the
				// day within a custom year of four seasons. It is the plain 1-based count when day
				// of year is off. With seasonLength 30, day index 130 gives 130 % 120 + 1 = 11.
				if(B3M_Core.showDay.equalsIgnoreCase("yes")) currentTime = String.format("%s §f%d:%02d §r- %s§f %d", Component.translatable("text.B3M.time").getString(), currentHours, currentMins, Component.translatable("text.B3M.day").getString(), B3M_Core.showDayOfYear.equalsIgnoreCase("yes") ? (B3M_Core.systemTime.equalsIgnoreCase("yes") ? date.get(Calendar.DAY_OF_YEAR) : currentDay % (int)(B3M_Core.seasonLength * 4) + 1) : (currentDay + 1));
				else currentTime = String.format("%s §f%d:%02d", Component.translatable("text.B3M.time").getString(), currentHours, currentMins);
			} else {
				if(B3M_Core.showDay.equalsIgnoreCase("yes")) currentTime = String.format("§f%d:%02d §r- %s§f %d", currentHours, currentMins, Component.translatable("text.B3M.day").getString(), B3M_Core.showDayOfYear.equalsIgnoreCase("yes") ? (B3M_Core.systemTime.equalsIgnoreCase("yes") ? date.get(Calendar.DAY_OF_YEAR) : currentDay % (int)(B3M_Core.seasonLength * 4) + 1) : (currentDay + 1));
				else currentTime = String.format("§f%d:%02d", currentHours, currentMins);
			}
			if(B3M_Core.showDate.equalsIgnoreCase("yes")) {
				if(B3M_Core.systemTime.equalsIgnoreCase("yes")) {
					// Russian uses the translated keys text.B3M.month1 to month12 in place of the
					// formatter's month name.
					if(mc.options.languageCode.equalsIgnoreCase("ru_ru")) {
						String s = new SimpleDateFormat("d # yyyy").format(date.getTime()).replace("#", Component.translatable("text.B3M.month" + (date.get(Calendar.MONTH) + 1)).getString());
						currentDate = String.format("§f%s", s);
					} else currentDate = String.format("§f%s", new SimpleDateFormat("d MMMM yyyy").format(date.getTime()));
				} else {
					// Seasons longer than 91.25 days use a leap base year and shorter ones a
					// common year, so the months line up with the custom year's day indexes.
					date.set(Calendar.YEAR, (B3M_Core.seasonLength > 91.25F) ? 2000 : 2014);
					date.set(Calendar.DAY_OF_YEAR, currentDay % (int)(B3M_Core.seasonLength * 4) + 1);
					if(mc.options.languageCode.equalsIgnoreCase("ru_ru")) {
						String s = new SimpleDateFormat("d # ").format(date.getTime()).replace("#", Component.translatable("text.B3M.month" + (date.get(Calendar.MONTH) + 1)).getString());
						// The year counts whole custom years from startYear, padded to four
						// digits: seasonLength 30, day index 130 and startYear 1 give day 11 and
						// year 130/120+1, shown as 0002.
						currentDate = String.format("§f%s%04d", s, (currentDay / (int)(B3M_Core.seasonLength * 4) + B3M_Core.startYear));
					} else {
						currentDate = String.format("§f%s%04d", new SimpleDateFormat("d MMMM ").format(date.getTime()), (currentDay / (int)(B3M_Core.seasonLength * 4) + B3M_Core.startYear));
					}
				}
			}
    		return true;
    	}
		return false;
    }

    /**
     * Draws only while the F3 screen is closed, using the strings from the getHudData call just
     * before.
     */
    private static void showHUD(GuiGraphics guiGraphics) {
        if(B3M_Core.showClock.equalsIgnoreCase("yes") && !mc.getDebugOverlay().showDebugScreen()) {
        	if(world != null) {
	        	Font font = mc.font;
	            guiGraphics.pose().pushPose();
	        	// Same unscale-then-rescale as renderDebugOverlay, so the configured position is
	        	// in units of the mod's scale.
	        	guiGraphics.pose().scale((float)(1.0 / window.getGuiScale()), (float)(1.0 / window.getGuiScale()), 1.0F);
	        	float scale = getScale(window);
	        	guiGraphics.pose().scale(scale, scale, 1.0F);
	            int horizontalPixel = B3M_Core.horizontalPixel;
	            int verticalPixel = B3M_Core.verticalPixel;
	            int displayWidth = window.getWidth();
	            int displayHeight = window.getHeight();
	            int textWidth = font.width(currentTime);
	            // Keeps the clock inside the screen with a 2-unit margin, with room for a 10-unit
	            // row for the time and one more for the date. The upper bound is tested first, so
	            // it wins on a screen too small for both.
	            int clockHeight = (B3M_Core.showDate.equalsIgnoreCase("yes") && currentDate != null) ? 20 : 10;
	            if(horizontalPixel > ((int)(displayWidth / scale) - textWidth - 2)) horizontalPixel = (int)(displayWidth / scale) - textWidth - 2; else if(horizontalPixel < 2) horizontalPixel = 2;
	            if(verticalPixel > ((int)(displayHeight / scale) - clockHeight)) verticalPixel = (int)(displayHeight / scale) - clockHeight; else if(verticalPixel < 2) verticalPixel = 2;
				guiGraphics.drawString(font, currentTime, horizontalPixel, verticalPixel, 16769024);
				if(B3M_Core.showDate.equalsIgnoreCase("yes") && currentDate != null) {
					// The date row sits 10 units under the time row, the height the clamp reserves
					// for it.
					verticalPixel += 10;
					guiGraphics.drawString(font, currentDate, horizontalPixel, verticalPixel, 16769024);
				}
				guiGraphics.pose().popPose();
        	}
        }
    }

    /**
     * The base scale is half the GUI scale, rounded up, so GUI scales 1, 2, 3 and 4 give 1, 1, 2
     * and 2, and this is multiplied by textSize. A forced Unicode font returns 2 outright, without
     * textSize.
     */
    private static float getScale(Window window) {
		if(mc.isEnforceUnicode()) return 2;
		int scale = (int)window.getGuiScale() + 1 >> 1;
		// When the GUI scale option holds 2, the scale comes from the window instead. i grows
		// while the window holds (i+1) times 320 by 240, so 1920x1080 stops at i = 4, since
		// 1600x1200 is too tall, and gives (4+1)>>1 = 2.
		if(mc.options.guiScale().get() == 2) {
			int i = 1;
			int displayWidth = window.getWidth();
			int displayHeight = window.getHeight();
			while(displayWidth >= (i + 1) * 320 && displayHeight >= (i + 1) * 240) i++;
			scale = (i + 1) >> 1;
		}
		return scale * B3M_Core.textSize;
    }

}
