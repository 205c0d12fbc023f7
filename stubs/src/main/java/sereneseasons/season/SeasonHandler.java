// Stand-in for Serene Seasons' SeasonHandler: each level's season data, and a record of the season updates sent.
package sereneseasons.season;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * sendSeasonUpdate only records the level's ticks for getSentUpdates here, while Serene Seasons
 * sends the season to players.
 */
public class SeasonHandler {
	private static final SavedData.Factory FACTORY = new SavedData.Factory(SeasonSavedData::new, SeasonSavedData::load, DataFixTypes.SAVED_DATA);
	private static final Map<Level, SeasonSavedData> CLIENT_DATA = new WeakHashMap<>();
	private static final List<Integer> SENT_UPDATES = new CopyOnWriteArrayList<>();

	/** A server level's data lives in its data storage as "seasons"; other levels get one kept here. Made on first use. */
	public static SeasonSavedData getSeasonSavedData(Level level) {
		if (level instanceof ServerLevel serverLevel) {
			return serverLevel.getDataStorage().computeIfAbsent(FACTORY, "seasons");
		}
		synchronized (CLIENT_DATA) {
			return CLIENT_DATA.computeIfAbsent(level, l -> new SeasonSavedData());
		}
	}

	/** Records the level's current seasonCycleTicks as one update sent to its players. */
	public static void sendSeasonUpdate(Level level) {
		SENT_UPDATES.add(getSeasonSavedData(level).seasonCycleTicks);
	}

	/** The seasonCycleTicks of every update sent, oldest first. */
	public static List<Integer> getSentUpdates() {
		return SENT_UPDATES;
	}

	public static int getUpdateCount() {
		return SENT_UPDATES.size();
	}

	public static void clearSentUpdates() {
		SENT_UPDATES.clear();
	}
}
