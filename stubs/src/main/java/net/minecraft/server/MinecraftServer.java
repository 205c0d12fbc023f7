// Stand-in for Minecraft's MinecraftServer: a world folder with three levels, players, commands and its own "Server thread".
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.PrimaryLevelData;

public class MinecraftServer implements CommandSource {
	private static final Logger LOGGER = LogManager.getLogger("MinecraftServer");

	private final Path worldFolder;
	private final PrimaryLevelData worldData;
	private final HolderLookup.Provider registries = new HolderLookup.Provider() {
	};
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList();
	private final Commands commands = new Commands();
	private final ExecutorService executor;
	private volatile Thread serverThread;

	/** Loads <worldFolder>/level.json when there is one; its seed wins over the one given. */
	public MinecraftServer(Path worldFolder, long seed) {
		this.worldFolder = worldFolder;
		this.worldData = PrimaryLevelData.read(getLevelDataFile(), seed);
		levels.put(Level.OVERWORLD, new ServerLevel(this, worldData, Level.OVERWORLD, DimensionType.OVERWORLD, storage(Level.OVERWORLD)));
		levels.put(Level.NETHER, new ServerLevel(this, new DerivedLevelData(worldData), Level.NETHER, DimensionType.NETHER, storage(Level.NETHER)));
		levels.put(Level.END, new ServerLevel(this, new DerivedLevelData(worldData), Level.END, DimensionType.END, storage(Level.END)));
		this.executor = Executors.newSingleThreadExecutor(task -> {
			Thread thread = new Thread(task, "Server thread");
			thread.setDaemon(true);
			serverThread = thread;
			return thread;
		});
	}

	private DimensionDataStorage storage(ResourceKey<Level> dimension) {
		// Each dimension's saved data goes to <world>/<dimension path>/data here, while Minecraft
		// keeps the overworld's in <world>/data and the Nether's and End's under DIM-1 and DIM1.
		return new DimensionDataStorage(worldFolder.resolve(dimension.location().getPath()).resolve("data"), registries);
	}

	public Path getWorldFolder() {
		return worldFolder;
	}

	public Path getLevelDataFile() {
		// Level data is a JSON file here; Minecraft keeps it in level.dat as NBT.
		return worldFolder.resolve("level.json");
	}

	public PrimaryLevelData getWorldData() {
		return worldData;
	}

	public GameRules getGameRules() {
		return worldData.getGameRules();
	}

	public HolderLookup.Provider registryAccess() {
		return registries;
	}

	public ServerLevel getLevel(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public Iterable<ServerLevel> getAllLevels() {
		return levels.values();
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public Commands getCommands() {
		return commands;
	}

	/** A console source with permission level 4; its messages go to the log. */
	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this, this, 4);
	}

	@Override
	public void sendSystemMessage(Component message) {
		LOGGER.info(message.getString());
	}

	public boolean isSameThread() {
		return Thread.currentThread() == serverThread;
	}

	public boolean isRunning() {
		return !executor.isShutdown();
	}

	/** Runs the task later on the server thread; an exception it throws is logged. */
	public void execute(Runnable task) {
		// The task is always queued, even from the server thread; Minecraft's execute runs it at
		// once when called on the server thread.
		executor.execute(() -> {
			try {
				task.run();
			} catch (Throwable t) {
				LOGGER.error("Error running a server task", t);
			}
		});
	}

	/** Runs the task on the server thread and waits for it (at once when already there); rethrows what it throws. */
	public void executeBlocking(Runnable task) {
		if (isSameThread()) {
			task.run();
			return;
		}
		Future<?> future = executor.submit(task);
		try {
			future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException("Interrupted while waiting for the server thread", e);
		} catch (ExecutionException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException runtime) {
				throw runtime;
			}
			if (cause instanceof Error error) {
				throw error;
			}
			throw new IllegalStateException(cause);
		}
	}

	/** Writes each level's dirty saved data and the level data, on the server thread while it runs. */
	public void saveAll() {
		if (isRunning()) {
			executeBlocking(this::save);
		} else {
			save();
		}
	}

	private void save() {
		for (ServerLevel level : levels.values()) {
			level.getDataStorage().save();
		}
		worldData.write(getLevelDataFile());
	}

	/** Saves, then stops the server thread. */
	public void close() {
		if (!isRunning()) {
			return;
		}
		saveAll();
		executor.shutdown();
		if (!isSameThread()) {
			try {
				executor.awaitTermination(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
