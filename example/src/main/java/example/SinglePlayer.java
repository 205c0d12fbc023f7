// Start example: plays the host's part of a singleplayer game (client, integrated server, Forge's mod loading) so the mod runs as in the game.
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.joml.Vector3f;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import melbelor.B3M.B3M_Core;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.server.ServerLifecycleHooks;
import sereneseasons.forge.core.SereneSeasonsForge;

/**
 * Usage: SinglePlayer [world folder] [language]; the game folder is run/. Standard input: a line that starts with /
 * runs as the player's chat command, F3 toggles the debug screen; after each line one frame is rendered and printed.
 */
public class SinglePlayer {

	public final Minecraft mc;
	public MinecraftServer server;
	public ServerPlayer player;

	private static SinglePlayer game;
	private int chatShown;

	private SinglePlayer(Minecraft mc) {
		this.mc = mc;
	}

	/**
	 * The client and the mods, loaded once as Forge does it: the @Mod class constructed, then the setup events.
	 */
	public static SinglePlayer load(Path gameDir, String language) {
		if(game != null) return game;
		FMLEnvironment.dist = Dist.CLIENT;
		FMLPaths.loadAbsolutePaths(gameDir);
		game = new SinglePlayer(new Minecraft(1920, 1080, 2, language));
		ModList.get().add("sereneseasons", "9.0.0.46", new SereneSeasonsForge());
		ModList.get().add("optifine", "HD_U_I9", null);
		FMLJavaModLoadingContext.loadMod(B3M_Core.class);
		FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
		FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
		return game;
	}

	/**
	 * Starts the integrated server on the world folder and lets the local player (operator, level 4) join.
	 */
	public void startWorld(Path worldDir, long seed) {
		server = new MinecraftServer(worldDir, seed);
		server.executeBlocking(() -> {
			ServerLifecycleHooks.handleServerAboutToStart(server);
			ServerLifecycleHooks.handleServerStarting(server);
			MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
			MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(server.overworld()));
			player = new ServerPlayer(server, server.overworld(), "Player", 4);
			server.getPlayerList().placeNewPlayer(player);
		});
		mc.setSingleplayerServer(server);
		mc.level = new ClientLevel(server.overworld().dimension(), server.overworld().dimensionType());
		syncClientLevel();
		MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(mc.level));
		mc.player = new LocalPlayer(mc.level, "Player", player.getId());
		chatShown = 0;
		mc.setScreen(null);
	}

	/**
	 * One game tick: the overworld's time and weather through the mod's hooks on the server thread, then the client.
	 */
	public void tick() {
		server.executeBlocking(() -> {
			ServerLevel level = server.overworld();
			ServerLevelData data = (ServerLevelData)level.getLevelData();
			MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level));
			data.setGameTime(data.getGameTime() + 1L);
			level.setDayTime(B3M_Core.advanceTime(level, level.getDayTime()));
			B3M_Core.updateWeather(level, data);
			MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level));
		});
		if(mc.level != null) syncClientLevel();
		clientTick();
	}

	private void clientTick() {
		mc.runAllTasks();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	/**
	 * Runs one input line and renders a frame; returns what it printed.
	 */
	public List<String> input(String line) {
		List<String> out = new java.util.ArrayList<String>();
		if(line.startsWith("/")) {
			int before = player.getMessages().size();
			server.executeBlocking(() -> server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line));
			tick();
			for(Component message : player.getMessages().subList(before, player.getMessages().size())) out.add("> " + message.getString());
		} else if(line.trim().equalsIgnoreCase("F3")) {
			mc.getDebugOverlay().toggleOverlay();
		}
		// The client's own chat, such as the update notice.
		List<Component> chat = mc.player.getMessages();
		for(; chatShown < chat.size(); chatShown++) out.add("> " + chat.get(chatShown).getString());
		out.addAll(render());
		return out;
	}

	/**
	 * Renders one frame (the overworld sky while a level is loaded, then the mod's HUD, and the debug overlay while F3 is on) and lists
	 * what was drawn.
	 */
	public List<String> render() {
		List<String> out = new java.util.ArrayList<String>();
		if(mc.level != null) out.add(renderSky(0.0F));
		GuiGraphics graphics = new GuiGraphics();
		mc.gui.render(graphics, 0.0F);
		for(GuiGraphics.Text text : graphics.strings()) out.add(String.format("  (%d, %d) %s", text.x(), text.y(), text.text().replaceAll("§.", "")));
		return out;
	}

	/**
	 * The sun and the moon through the mod's hooks, in the order that the patched sky renderer calls them; each is drawn at the pose's
	 * origin. Returns their elevation (and the sun's compass heading) in degrees, size, tint, phase and texture.
	 */
	private String renderSky(float partialTick) {
		B3M_Core.getModdedCelestialAngle(mc.level, mc.level.getDayTime(), partialTick);
		PoseStack pose = new PoseStack();
		pose.pushPose();
		pose.mulPose(Axis.YP.rotationDegrees(-90F));
		B3M_Core.setSunDeclination(pose, partialTick, 1);
		float angle = B3M_Core.getCelestialAngle(partialTick) * 360F;
		pose.mulPose(Axis.XP.rotationDegrees(angle));
		B3M_Core.setSunTranslation(pose, partialTick, 1);
		Vector3f sun = pose.last().pose().transformPosition(new Vector3f());
		float[] tint = RenderSystem.getShaderColor();
		String line = String.format("  (sky) Sun: elevation %.2f, heading %.2f, size %.1f, tint %.2f %.2f %.2f %.2f, %s", elevation(sun),
				(Math.toDegrees(Math.atan2(sun.x, -sun.z)) + 360.0) % 360.0, B3M_Core.getSunSize(), tint[0], tint[1], tint[2], tint[3], B3M_Core.getSunTexture());
		B3M_Core.setSunTranslation(pose, partialTick, -1);
		B3M_Core.setSunTranslation(pose, partialTick, 2);
		Vector3f moon = pose.last().pose().transformPosition(new Vector3f());
		line += String.format("; Moon: elevation %.2f, size %.1f, phase %d, %s", elevation(moon), B3M_Core.getMoonSize(),
				B3M_Core.getMoonPhase(mc.level.getDayTime()), B3M_Core.getMoonTexture());
		B3M_Core.setSunTranslation(pose, partialTick, -2);
		pose.mulPose(Axis.XP.rotationDegrees(-angle));
		B3M_Core.setSunDeclination(pose, partialTick, -1);
		pose.mulPose(Axis.YP.rotationDegrees(90F));
		pose.popPose();
		return line;
	}

	private static double elevation(Vector3f position) {
		return Math.toDegrees(Math.atan2(position.y, Math.sqrt(position.x * position.x + position.z * position.z)));
	}

	/**
	 * The player leaves: the server stops and saves, the client level unloads, a title screen opens and one more client tick runs.
	 */
	public void leave() {
		server.executeBlocking(() -> {
			server.getPlayerList().remove(player);
			MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(server.overworld()));
			ServerLifecycleHooks.handleServerStopped();
		});
		server.close();
		MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(mc.level));
		mc.player = null;
		mc.level = null;
		mc.setScreen(new Screen(Component.literal("Title")));
		mc.setSingleplayerServer(null);
		clientTick();
	}

	private void syncClientLevel() {
		ServerLevel level = server.overworld();
		mc.level.setDayTime(level.getDayTime());
		mc.level.setGameTime(level.getGameTime());
		mc.level.oRainLevel = level.oRainLevel;
		mc.level.rainLevel = level.rainLevel;
		mc.level.oThunderLevel = level.oThunderLevel;
		mc.level.thunderLevel = level.thunderLevel;
	}

	public static void main(String[] args) throws Exception {
		SinglePlayer game = load(Paths.get("run"), args.length > 1 ? args[1] : "en_us");
		game.startWorld(Paths.get(args.length > 0 ? args[0] : "run/world"), 20140314L);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		java.util.concurrent.BlockingQueue<String> lines = new java.util.concurrent.LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try {
				for(String line = in.readLine(); line != null; line = in.readLine()) lines.put(line);
			} catch(Exception ignored) {
			}
			lines.add("\u0000");
		}, "Input");
		reader.setDaemon(true);
		reader.start();
		// 20 ticks a second; one input line a tick at the most.
		while(true) {
			long next = System.currentTimeMillis() + 50L;
			game.tick();
			String line = lines.poll();
			if("\u0000".equals(line)) break;
			if(line != null) {
				System.out.println(line);
				for(String out : game.input(line)) System.out.println(out);
			}
			Thread.sleep(Math.max(0L, next - System.currentTimeMillis()));
		}
		game.leave();
		System.out.println("World saved to " + game.server.getWorldFolder());
	}
}
