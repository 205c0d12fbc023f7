/*
 * Per-tick hooks. On the client, each tick runs B3M_Core's in-game update and clears synced
 * settings after leaving a world. On the server, each level tick keeps the Serene Seasons cycle
 * position aligned with the day time while season control is on.
 */
package melbelor.B3M;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import sereneseasons.season.SeasonHandler;
import sereneseasons.season.SeasonSavedData;

public class TickHandler {

    /**
     * Set only when the constructor runs on the client, and onTick dereferences it.
     */
    private static Minecraft mc;

    public TickHandler() {
        if (Side.isSideClient()) {
            mc = Minecraft.getInstance();
        }
    }
    
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent()
    public void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase.equals(TickEvent.Phase.START)) {
            return;
        }
        if (mc.screen == null) {
            B3M_Core.getInstance().onTickInGame();
        } else if (mc.player == null && B3M_Core.sentSyncRequest) {
            B3M_Core.sentSyncRequest = false;
            Settings.setDefaults();
        }
    }

    @SubscribeEvent
    public void onWorldTick(final TickEvent.LevelTickEvent event) {
        if (event.phase.equals(TickEvent.Phase.START)) {
            return;
        }

        if (!B3M_Core.isModEnabled()) {
            return; 
        }
        
        // force serene seasons to sync season data with B3M
        if (Side.isEffectiveSideServer() && B3M_Core.hasSerene() && B3M_Core.sereneSeasonControl.equalsIgnoreCase("yes")) {
            
            // Offset in days, scaled to the season length. With seasonLength 91.25 it is 305 days,
            // or 7,320,000 ticks, in a cycle of 24000*91.25*4 = 8,760,000 ticks.
            float springStart = 305f / (91.25f / B3M_Core.seasonLength);
            
            long worldTime = event.level.getLevelData().getDayTime();
            long timeInCycle = (worldTime + (long)(24000*springStart)) % (int)(24000 * B3M_Core.seasonLength * 4);
            
            // Southern latitudes are shifted back by two seasons, half a cycle, so their seasons
            // run opposite.
            if (B3M_Core.latitude < 0) {
                timeInCycle = (worldTime + (long)(24000*(springStart-B3M_Core.seasonLength*2))) % (int)(24000 * B3M_Core.seasonLength * 4);
            }
            
            SeasonSavedData seasonData = SeasonHandler.getSeasonSavedData(event.level);
            
            // Only a drift of more than 5 ticks triggers a write and an update, so matching data
            // is not resent every tick.
            if ((seasonData != null) && (seasonData.seasonCycleTicks > (timeInCycle + 5) || seasonData.seasonCycleTicks < (timeInCycle - 5))) {
                seasonData.seasonCycleTicks = (int)timeInCycle;
                seasonData.setDirty(true);
                SeasonHandler.sendSeasonUpdate(event.level);
            }
        }
    }
}
