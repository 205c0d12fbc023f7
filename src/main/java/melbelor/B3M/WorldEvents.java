/*
 * Sets up and tears down the mod's per-world state as the overworld loads and unloads. On server
 * load it reads saved settings through WorldData. For a world in its first 20 game ticks, it may
 * move the day time to a configured start date or to the dawn found by getDawnTime. It then starts
 * system time or restores saved world time, and with Serene Seasons control on it forces the
 * season cycle to match the day time. Unload drops the cached world and data so the next load
 * reads them again, then saves the config.
 */
package melbelor.B3M;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import sereneseasons.season.SeasonHandler;
import sereneseasons.season.SeasonSavedData;

public class WorldEvents {

    @SubscribeEvent
    public void onWorldLoad(LevelEvent.Load event) {
        Level world = (Level)event.getLevel();
        
        if (world.dimension() == Level.OVERWORLD) {
            B3M_Core.world = world;

            if (!B3M_Core.isModEnabled()) {
                return;
            }

            if (Side.getEffectiveSide() == Side.SERVER) {
                // Saved settings are read once per load. Marking the data dirty makes the next
                // save write the current values back.
                if (B3M_Core.worldData == null) {
                    B3M_Core.worldData = WorldData.get();
                    B3M_Core.worldData.setDirty(true);
                }

				ServerLevel serverWorld = (ServerLevel)event.getLevel();

                // Start-time adjustments apply only while the world is under 20 game ticks old.
                if (serverWorld.getGameTime() < 20) {
                    if (B3M_Core.startDate > 0) {
                        // With a start date set, it is used as is, or the first dawn at or after
                        // it is searched for. Without one, dawn is searched from the current game
                        // time.
                        if (Settings.shouldOverrideDawn()) {
                            serverWorld.setDayTime(B3M_Core.startDate);
                        } else if (B3M_Core.variableSunDeclination.equalsIgnoreCase("yes") && B3M_Core.startOnDawn.equalsIgnoreCase("yes")) {
                            serverWorld.setDayTime(getDawnTime(serverWorld, B3M_Core.startDate));
                        }
                    } else if (B3M_Core.variableSunDeclination.equalsIgnoreCase("yes") && B3M_Core.startOnDawn.equalsIgnoreCase("yes")) {
                        serverWorld.setDayTime(getDawnTime(serverWorld, serverWorld.getGameTime()));
                    }
                }

                // System time takes precedence; otherwise a saved nonzero world time is restored.
                if (B3M_Core.systemTime.equalsIgnoreCase("yes")) {
                    B3M_Core.initSystemTime(B3M_Core.getWorldServer(Level.OVERWORLD));
                } else if (B3M_Core.worldTime > 0) {
                    B3M_Core.resetWorldTime(B3M_Core.getWorldServer(Level.OVERWORLD));
                }

                // force serene seasons to sync season data with B3M
                if (B3M_Core.hasSerene() && B3M_Core.sereneSeasonControl.equalsIgnoreCase("yes")) {

                    float springStart = 305f / (91.25f / B3M_Core.seasonLength);
                    long worldTime = serverWorld.getDayTime();
                    long timeInCycle = (worldTime + (long)(24000*springStart)) % (int)(24000 * B3M_Core.seasonLength * 4);

                    if (B3M_Core.latitude < 0) {
                    	timeInCycle = (worldTime + (long)(24000*(springStart-B3M_Core.seasonLength*2))) % (int)(24000 * B3M_Core.seasonLength * 4);
                    }
                    
                    SeasonSavedData seasonData = SeasonHandler.getSeasonSavedData(serverWorld);
                    seasonData.seasonCycleTicks = (int)timeInCycle;
                    seasonData.setDirty(true);
                    SeasonHandler.sendSeasonUpdate(serverWorld);
                }
            }
        }
    }

    @SubscribeEvent
    public void onWorldUnload(LevelEvent.Unload event) {
        Level world = (Level)event.getLevel();

        if (world.dimension() == Level.OVERWORLD) {
            B3M_Core.world = null;
            B3M_Core.worldData = null;

            // The config is saved only when the effective side equals Side.getSide().
            if (Side.getEffectiveSide() == Side.getSide()) {
                Settings.saveConfig();
            }
        }
    }

    /**
     * Finds the first time at or after time when the sun's height angle reaches dawnSunAngle. It
     * scans in 10-tick steps and then refines to the single tick. It returns time unchanged when
     * system time is on or the mod is disabled.
     */
    private long getDawnTime(Level world, long time) {
        if (B3M_Core.systemTime.equalsIgnoreCase("yes") || !B3M_Core.isModEnabled()) {
            return time;
        }

        int c = 200;
        double seasonalTilt = B3M_Core.getSunTilt(time, 0f);
        double drawDist = 100d * Math.cos(Math.toRadians(seasonalTilt));
        double seasonalDist = 100d * Math.sin(Math.toRadians(seasonalTilt));
        float celestialAngle = B3M_Core.getCelestialAngle(world, time, 0f);
        float angle = B3M_Core.getSunHeightAngle(celestialAngle, drawDist, seasonalDist);

        // If the sun is already past the dawn angle or the day is in its second half, the search
        // starts at tick 2000 of this day when still before it, else of the next day. For example,
        // tickInDay 5000 at time 29000 gives 29000 + 24000 - 5000 + 2000 = 50000.
        if (angle > B3M_Core.dawnSunAngle || B3M_Core.getTickInDay(time) >= 12000) {
            // start searching at dawn
            if (B3M_Core.getTickInDay(time) < 2000) {
                time = time - B3M_Core.getTickInDay(time) + 2000;
            } else {
                time = time + 24000 - B3M_Core.getTickInDay(time) + 2000;
            }
        } else {
            // day has not reached dawn angle yet, check when it does
            c = (int)(B3M_Core.getTickInDay(time) / 10);
            if (c < 200) {
                c = 200;
            }
        }

        long t = time;

        for (int i = 0; i <= 1200 - c; i++) {
            t = time + i * 10;
            seasonalTilt = B3M_Core.getSunTilt(t, 0f);
            drawDist = 100d * Math.cos(Math.toRadians(seasonalTilt));
            seasonalDist = 100d * Math.sin(Math.toRadians(seasonalTilt));
            celestialAngle = B3M_Core.getCelestialAngle(world, t, 0f);
            angle = B3M_Core.getSunHeightAngle(celestialAngle, drawDist, seasonalDist);

            if (angle >= B3M_Core.dawnSunAngle) {
                // Dawn is never placed before tick 2000 of its day.
                if (B3M_Core.getTickInDay(t) <= 2000) {
                    return (t - B3M_Core.getTickInDay(t) + 2000);
                }

                // The angle crossed the threshold within the last 10 ticks, so stepping back one
                // tick at a time finds the first tick at or above it.
                for (int j = 1; j < 10; j++) {
                    seasonalTilt = B3M_Core.getSunTilt(t - j, 0f);
                    drawDist = 100d * Math.cos(Math.toRadians(seasonalTilt));
                    seasonalDist = 100d * Math.sin(Math.toRadians(seasonalTilt));
                    celestialAngle = B3M_Core.getCelestialAngle(world, t - j, 0f);
                    angle = B3M_Core.getSunHeightAngle(celestialAngle, drawDist, seasonalDist);

                    if (angle < B3M_Core.dawnSunAngle) {
                        return (t - j + 1);
                    }
                }

                // No checked tick was below the threshold, so the earliest checked tick is used.
                return t - 9;
            }
        }

        // No dawn was found before tick 12000, so tick 12000 of the start day is used.
        return time - B3M_Core.getTickInDay(time) + 12000;
    }
}
