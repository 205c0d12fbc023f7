/*
 * Keeps one loaded game for the whole test run and gives each test a fresh world in its own
 * temporary folder, plus a command runner that returns only the feedback lines.
 */
package melbelor.B3M;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import example.SinglePlayer;

/**
 * Test helper: the game as the start joins it, loaded once per run, with a new world on demand.
 */
final class Game {

	static Path dir;
	static SinglePlayer game;

	private Game() {
	}

	static SinglePlayer load() {
		// Loading happens once; later calls reuse game and dir.
		if(game == null) {
			dir = temp(null, "b3m");
			game = SinglePlayer.load(dir, "en_us");
		}
		return game;
	}

	/**
	 * Leaves the current world, puts the config and the sun state back to the declared defaults, then starts a new world: the player
	 * joins and one tick runs, so the join sync is done.
	 */
	static SinglePlayer newWorld() {
		load();
		return startWorld(temp(dir, "world"));
	}

	static SinglePlayer startWorld(Path world) {
		leave();
		Settings.setDefaults();
		Settings.saveConfig();
		// These sun fields are static and would otherwise carry one test's values into the next.
		B3M_Core.worldTime = 0L;
		B3M_Core.syncTime = 0;
		B3M_Core.seasonalTilt = 0;
		B3M_Core.drawDist = 100;
		B3M_Core.seasonalDist = 0;
		B3M_Core.sunHeightAngle = 0f;
		// The fixed seed 20140314 is the one the F3 tests expect to see.
		game.startWorld(world, 20140314L);
		game.tick();
		return game;
	}

	static void leave() {
		load();
		// Without a player no world is joined, so there is nothing to leave.
		if(game.mc.player != null) game.leave();
	}

	/**
	 * Runs a chat command as the player (then one tick) and returns its feedback.
	 */
	static List<String> run(String command) {
		List<String> feedback = new ArrayList<String>();
		// Only lines starting with "> " count as feedback, and the prefix is stripped.
		for(String line : game.input(command)) if(line.startsWith("> ")) feedback.add(line.substring(2));
		return feedback;
	}

	static Path temp(Path parent, String prefix) {
		try {
			return parent == null ? Files.createTempDirectory(prefix) : Files.createTempDirectory(parent, prefix);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
