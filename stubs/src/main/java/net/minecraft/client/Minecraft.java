// Stand-in for Minecraft's client (Minecraft): window, options, font, GUI, the client player and
// level, and a task queue for the client thread that the caller runs with runAllTasks().
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class Minecraft {
	private static volatile Minecraft instance;

	public volatile LocalPlayer player;
	public volatile ClientLevel level;
	public volatile Screen screen;
	public final Options options;
	public final Font font;
	public final Gui gui;

	private final Window window;
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private volatile MinecraftServer singleplayerServer;
	private volatile Entity cameraEntity;
	private volatile boolean windowActive = true;

	/** Becomes the instance; sets the GUI scale option and the selected language. */
	public Minecraft(int width, int height, int guiScale, String languageCode) {
		this.options = new Options();
		this.options.languageCode = languageCode;
		this.options.guiScale().set(guiScale);
		Language.setSelected(languageCode);
		this.window = new Window(width, height, guiScale);
		this.font = new Font();
		instance = this;
		this.gui = new Gui(this);
	}

	/** The last one constructed, or null. */
	public static Minecraft getInstance() {
		return instance;
	}

	/** Forgets the instance (for tests). */
	public static void reset() {
		instance = null;
	}

	public Window getWindow() {
		return window;
	}

	public DebugScreenOverlay getDebugOverlay() {
		return gui.getDebugOverlay();
	}

	public boolean isWindowActive() {
		return windowActive;
	}

	public void setWindowActive(boolean windowActive) {
		this.windowActive = windowActive;
	}

	public boolean showOnlyReducedInfo() {
		// Reads the option alone; Minecraft also reduces the info when the player has reduced
		// debug info set by the server.
		return options.reducedDebugInfo().get();
	}

	public boolean isEnforceUnicode() {
		return options.forceUnicodeFont().get();
	}

	/** The camera entity, or the player when none was set. */
	public Entity getCameraEntity() {
		Entity entity = cameraEntity;
		// Minecraft returns the camera entity field alone, which the client sets to the player
		// when it joins; this stub falls back to player instead.
		return entity != null ? entity : player;
	}

	public MinecraftServer getSingleplayerServer() {
		return singleplayerServer;
	}

	public void setSingleplayerServer(MinecraftServer server) {
		this.singleplayerServer = server;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	/** Queues the task for the client thread; runAllTasks() runs it. */
	public void execute(Runnable task) {
		// Always queues, even when called on the client thread; Minecraft runs the task at once
		// when execute is called on its own thread outside another task.
		tasks.add(task);
	}

	/** Runs the queued tasks in order, including those queued meanwhile; returns how many ran. */
	public int runAllTasks() {
		int count = 0;
		Runnable task;
		while ((task = tasks.poll()) != null) {
			task.run();
			count++;
		}
		return count;
	}
}
