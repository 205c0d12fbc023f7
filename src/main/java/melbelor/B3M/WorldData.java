/*
 * Persists the mod's world settings in the overworld's saved data under the id "B3M". The object
 * holds none of the values itself. load copies stored values into B3M_Core's static fields,
 * clamping each to its range, and save writes those static fields back under the same keys. Values
 * changed at runtime are therefore stored whenever the data is marked dirty. Keys missing from the
 * tag leave the current B3M_Core value untouched.
 */
package melbelor.B3M;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class WorldData extends SavedData {

    private static final String id = "B3M";

    public WorldData() {
        this(id);
    }

    public WorldData(String identifier) {
        
    }

    /**
     * Returns the overworld's instance. It is read through load when saved data exists, and
     * otherwise created empty by the no-argument constructor. The overworld server level must
     * already be reachable through B3M_Core.
     */
    public static WorldData get(){
        return B3M_Core.getWorldServer(Level.OVERWORLD).getDataStorage().computeIfAbsent(new Factory(WorldData::new, WorldData::load, DataFixTypes.LEVEL), id);
    }

    public static WorldData load(CompoundTag nbtCompound, HolderLookup.Provider lookupProvider) {
        WorldData worldData = new WorldData(id);

        // The multiplier is clamped to -20..72 and converted to tickScale. Positive values are
        // used directly, so 10 gives 10. Negative values become a fraction: -4 gives 0.25, and -30
        // is clamped to -20 and gives 0.05.
        if (nbtCompound.contains("TimeMultiplier")) {
            int timeMultiplier = nbtCompound.getInt("TimeMultiplier");
            if (timeMultiplier > 72) {
                timeMultiplier = 72;
                B3M_Core.tickScale = 72f;
            } else if (timeMultiplier < 0) {
                if (timeMultiplier < -20) {
                    timeMultiplier = -20;
                }
                B3M_Core.tickScale = 1f / (timeMultiplier * -1);
            } else {
                B3M_Core.tickScale = timeMultiplier;
            }
            B3M_Core.timeMultiplier = timeMultiplier;
            B3M_Core.timeMultiplierTemp = timeMultiplier;
        }

        if (nbtCompound.contains("SystemTime")) {
            String v = nbtCompound.getString("SystemTime");
            // The current value is passed as the fallback for the stored string, and the same
            // pattern is used for the other option strings below.
            B3M_Core.systemTime = Settings.parseOption(v, B3M_Core.systemTime);
        }

        if (nbtCompound.contains("WorldTime")) {
            B3M_Core.worldTime = nbtCompound.getLong("WorldTime");
        }

        if (nbtCompound.contains("VariableSunDeclination")) {
            String v = nbtCompound.getString("VariableSunDeclination");
            B3M_Core.variableSunDeclination = Settings.parseOption(v, B3M_Core.variableSunDeclination);
        }

        if (nbtCompound.contains("DaylightSaving")) {
            String v = nbtCompound.getString("DaylightSaving");
            B3M_Core.daylightSaving = Settings.parseOption(v, B3M_Core.daylightSaving);
        }

        if (nbtCompound.contains("SereneSeasonControl")) {
            String v = nbtCompound.getString("SereneSeasonControl");
            B3M_Core.sereneSeasonControl = Settings.parseOption(v, B3M_Core.sereneSeasonControl);
        }

        if (nbtCompound.contains("StartYear")) {
            int i = nbtCompound.getInt("StartYear");
            // Out-of-range years are pulled to the limit, e.g. 0 becomes 1 and 12000 becomes 9500.
            B3M_Core.startYear = minmax(i, 1, 9500);
        }

        if (nbtCompound.contains("DawnSunAngle")) {
            float f = nbtCompound.getFloat("DawnSunAngle");
            B3M_Core.dawnSunAngle = minmax(f, -10f, 10f);
        }

        if (nbtCompound.contains("SunTilt")) {
            float f = nbtCompound.getFloat("SunTilt");
            B3M_Core.sunTilt = minmax(f, -23.5f, 23.5f);
        }

        if (nbtCompound.contains("SeasonLength")) {
            float f = nbtCompound.getFloat("SeasonLength");
            // Clamped to 7..91.5 days, then rounded to the nearest quarter day. For example, 30.1
            // gives round(120.4) = 120, which is 30.0, and 91.3 gives round(365.2) = 365, which is
            // 91.25.
            B3M_Core.seasonLength = Math.round(minmax(f, 7f, 91.5f)*4)*0.25f;
        }

        if (nbtCompound.contains("Latitude")) {
            float f = nbtCompound.getFloat("Latitude");
            B3M_Core.latitude = minmax(f, -90f, 90f);
        }

        if (nbtCompound.contains("LocalOffset")) {
            float f = nbtCompound.getFloat("LocalOffset");
            B3M_Core.localOffset = minmax(f, -90f, 90f);
        }

        return worldData;
    }

    /**
     * Writes the same twelve keys that load reads. It stores timeMultiplier rather than tickScale,
     * because load recomputes tickScale from the multiplier.
     */
    @Override
    public CompoundTag save(CompoundTag nbtCompound, HolderLookup.Provider lookupProvider) {

        nbtCompound.putInt("TimeMultiplier", B3M_Core.timeMultiplier);
        nbtCompound.putString("SystemTime", B3M_Core.systemTime);
        nbtCompound.putLong("WorldTime", B3M_Core.worldTime);
        nbtCompound.putString("VariableSunDeclination", B3M_Core.variableSunDeclination);
        nbtCompound.putString("DaylightSaving", B3M_Core.daylightSaving);
        nbtCompound.putString("SereneSeasonControl", B3M_Core.sereneSeasonControl);
        nbtCompound.putInt("StartYear", B3M_Core.startYear);
        nbtCompound.putFloat("DawnSunAngle", B3M_Core.dawnSunAngle);
        nbtCompound.putFloat("SunTilt", B3M_Core.sunTilt);
        nbtCompound.putFloat("SeasonLength", B3M_Core.seasonLength);
        nbtCompound.putFloat("Latitude", B3M_Core.latitude);
        nbtCompound.putFloat("LocalOffset", B3M_Core.localOffset);

        return nbtCompound;
    }

    /**
     * Clamps v to [min, max]. A NaN fails both comparisons and is returned as is.
     */
    private static float minmax(float v, float min, float max) {
        if (v > max) {
            v = max;
        } else if (v < min) {
            v = min;
        }
        return v;
    }

    private static int minmax(int v, int min, int max) {
        if (v > max) {
            v = max;
        } else if (v < min) {
            v = min;
        }
        return v;
    }
}
