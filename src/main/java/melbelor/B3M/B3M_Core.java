/*
 * Runs the Minecraft overworld's day on its own clock, sun path, calendar and weather, and feeds
 * sky colours, sizes and textures to rendering. The constructor registers lifecycle listeners.
 * commonSetup loads settings, registers tick and world handlers and detects an optional shader
 * pack and season mod, and serverAboutToStart loads the config. All state lives in static fields
 * that command, settings and packet code read and write. Render getters read seasonalTilt,
 * drawDist, seasonalDist and sunHeightAngle, which getModdedCelestialAngle and setSunDeclination
 * write as a side effect, so they see whatever the latest of those calls left. Methods that use mc
 * work only on the client, where commonSetup assigns it.
 */
package melbelor.B3M;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.DripParticle;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.VersionChecker;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.optifine.shaders.Shaders;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joml.Vector3f;

import sereneseasons.forge.core.SereneSeasonsForge;

@Mod("b3m")
public class B3M_Core
{
    /**
     * Set by the constructor and returned by getInstance.
     */
    private static B3M_Core instance;

    /**
     * Milliseconds subtracted from the real clock in initSystemTime before whole days are counted.
     */
    private static final long baseTime = 946684800000L;
    /**
     * Evaluates to about -66.67, the same ticks-per-degree ratio that getCelestialAngle applies to
     * localOffset by dividing it by -0.015.
     */
    private static final double longitudeFactor = (-24000.0 / 360.0);
    
    //Interface fields
    protected static Logger logger = LogManager.getLogger("B3M");
    
    /**
     * Becomes true only on the client, and only when the shader pack class loads. isShaderActive
     * also requires a loaded pack, so this flag alone does not mean shaders are in use.
     */
    private static boolean hasShadersModCore = false;
    /**
     * Set together with serene once the season mod is both listed as loaded and its main class
     * resolves.
     */
    private static boolean hasSerene = false;
    /**
     * Set only after a sync request packet is sent without throwing, so onTickInGame retries on
     * later ticks until one succeeds.
     */
    protected static boolean sentSyncRequest = false;
    /**
     * Set only when an outdated result arrives, so the check runs on every active-window tick
     * until then.
     */
    protected static boolean checkedForUpdate = false;
    
    /**
     * Kept as Object so that code using it must cast it, and stays null when the season mod is
     * absent.
     */
    private static Object serene;
    
    /**
     * Assigned in commonSetup on the client only, so any method that dereferences it fails on a
     * dedicated server.
     */
    @OnlyIn(Dist.CLIENT)
    protected static Minecraft mc;
    
    /**
     * Filled in serverStarting. The lookups below ask ServerLifecycleHooks again rather than
     * reading this field.
     */
    protected static MinecraftServer mcServer;
    /**
     * Marked dirty whenever a persisted setting changes on the server side, so the change gets
     * saved.
     */
    protected static WorldData worldData;
    /**
     * Read by getModdedCelestialAngle(long, float) and by the getCurrent* methods, which return 0,
     * -1 or null while it is null.
     */
    protected static Level world;
    protected static ServerLevel serverWorld;
    
    //Config fields with default values
    protected static int timeMultiplierTemp = 1; //Temporary time scaling
    /**
     * getTimeMultiplier returns timeMultiplierTemp instead whenever the two differ, so this value
     * is the one restored by resetTimeMultiplier.
     */
    protected static int timeMultiplier = 1; //Chat command time scaling
    /**
     * Positive multipliers k give k; negative -k gives 1/k. For example, -4 gives 0.25, which
     * advanceTime turns into 4 day ticks per game tick.
     */
    protected static float tickScale = 1f; //Internal value of time multiplier
    /**
     * Sun elevation in degrees that getDawnTime searches for.
     */
    protected static float dawnSunAngle = 2.5f;
    protected static float sunTilt = 0f; //Manual setting for sun declination, note that effects are cancelled out if variableSunDeclination is true
    protected static float seasonLength = 91.25f; //Manual setting for season length
    protected static float latitude = 23.5f; //90F north, -90F south
    protected static float localOffset = 0.0f; // sun time modifier, in degrees
    protected static String variableSunDeclination = "yes"; //Starts from 23.5 at summer solstice, ending up at -23.5 at winter solstice
    protected static String daylightSaving = "yes"; //Simulates "summer" and "winter" time
    protected static String startOnDawn = "yes";
    protected static String systemTime = "no";
    /**
     * Added to the number of whole years elapsed, so the first year is shown as this value.
     */
    protected static int startYear = 1;
    protected static long startDate = 0L;
    //Internal values
    protected static long worldTime = 0L; //Determines what the game time will be set after disabling system time sync
    /**
     * Compared in getSeasonVector against the world's day number to decide when to re-sync with
     * the real clock.
     */
    protected static int syncTime = 0; //1 at day 1, 366 at day 366, etc.
    //Chat commands interface fields
    protected static String enabled = "yes"; //All functions get disabled unless this is "yes"
    protected static String showClock = "yes";
    protected static String showDay = "yes";
    protected static String showDayOfYear = "yes";
    protected static String showDate = "yes";
    protected static String showTimeLabel = "no";
    protected static int horizontalPixel = 4;
    protected static int verticalPixel = 4;
    protected static int textSize = 1;
    //Settings interface fields
    protected static float sunSize = 10f;
    protected static float moonSize = 10f;
    protected static String roundCelestials = "yes";
    protected static String tintCelestials = "yes";
    protected static String hideSunTexture = "no";
    protected static String darkerNights = "yes";
    protected static String scalingSunSize = "yes";
    protected static String modifySunBrightness = "yes";
    protected static String modifyStarBrightness = "yes";
    protected static String modifyClouds = "no";
    protected static String resetWeatherAfterSleep = "no";
    protected static String moonLight = "yes";
    protected static String doesGuiPauseGame = "yes";
    protected static String hideSeed = "no";
    protected static String sereneSeasonControl = "yes";
    protected static int f3Mode = 1;
    //Sun Tint fields
    protected static double drawDist = 100; //Computed from sunTilt, used for computing sunrise/sunset y axis
    protected static double seasonalDist = 0; //Computed from sunTilt, used for computing sunrise/sunset x axis
    protected static double seasonalTilt = 0; //Computed from sunTilt, used for seasonal translation
    /**
     * Last sun elevation in degrees written by getModdedCelestialAngle. Tint, size and nighttime
     * modifiers read it.
     */
    protected static float sunHeightAngle = 0f;
    protected static float sunHeading = 0f;
    protected static float starSize = 0.05f;
    protected static float skyColorMod = 0.75f;
    protected static float fogColorMod = 0.75f;
    protected static float sunBrightnessMod = 0.75f;
    protected static float moonBrightnessMod = 0.025f;
    protected static float nightBrightnessMod = 0.01f;
    protected static float starBrightnessMod = 0.5f;
    protected static float starBrightnessMod2 = 0.8f;
    protected static float updateLightmap1L = 1.0f;
    protected static float updateLightmap1R = 0f;
    protected static float updateLightmap2L = 1.0f;
    protected static float updateLightmap2R = 0f;
    protected static float colorsSunriseSunsetMod = 0.2f;
    protected static float cloudBrightnessMod = 0.7f;
    /**
     * The three-element arrays below are RGB channels indexed 0 to 2 by their getters.
     */
    protected static float[] cloudBrightnessMod2 = {0.02f, 0.02f, 0.03f};
    protected static float[] fogColorModNight = {0.005f, 0.005f, 0.0075f};
    protected static float[] fogColorModDay = {0.752f, 0.847f, 1.0f};
    protected static float[] sunColorTinted = {1.0f, 0.2f, 0.0f};
    protected static float[] moonColorTinted = {1.0f, 0.2f, 0.0f};
    /**
     * Indices 0 and 1 bound the random timer length while the weather is active, and 2 and 3 while
     * it is inactive, as updateWeather picks them.
     */
    protected static int[] thunderDurationRange = {3600, 15600, 12000, 180000};
    protected static int[] rainDurationRange = {12000, 24000, 12000, 180000};
    /**
     * Used instead of the configurable ranges whenever the mod is disabled.
     */
    protected static int[] thunderDurationRangeDefault = {3600, 15600, 12000, 180000};
    protected static int[] rainDurationRangeDefault = {12000, 24000, 12000, 180000};
    
    /**
     * Value 1 selects the first custom texture, and any other value selects the second.
     */
    protected static int sunTexture = 1;
    protected static int moonTexture = 1;
    
    private static final ResourceLocation locationMoonPhasesPng = new ResourceLocation("textures/environment/moon_phases.png");
    private static final ResourceLocation locationSunPng = new ResourceLocation("textures/environment/sun.png");
    private static final ResourceLocation locationCloudsPng = new ResourceLocation("textures/environment/clouds.png");
    private static final ResourceLocation newMoonPhasesPng = new ResourceLocation("b3m", "textures/moon_phases.png");
    private static final ResourceLocation newSunPng = new ResourceLocation("b3m", "textures/sun.png");
    private static final ResourceLocation newMoonPhases2Png = new ResourceLocation("b3m", "textures/moon_phases2.png");
    private static final ResourceLocation newSun2Png = new ResourceLocation("b3m", "textures/sun2.png");
    private static final ResourceLocation newMoonPhasesBlank = new ResourceLocation("b3m", "textures/moon_phases_blank.png");
    private static final ResourceLocation newSunBlank = new ResourceLocation("b3m", "textures/sun_blank.png");
    /**
     * Ten cloud textures. Since the array is private, getCloudTexture is its only reader, and it
     * always picks index 5.
     */
    private static final ResourceLocation[] newClouds = {
    	new ResourceLocation("b3m", "textures/clouds_0.png"), new ResourceLocation("b3m", "textures/clouds_1.png"), new ResourceLocation("b3m", "textures/clouds_2.png"), new ResourceLocation("b3m", "textures/clouds_3.png"), new ResourceLocation("b3m", "textures/clouds_4.png"),
    	new ResourceLocation("b3m", "textures/clouds_5.png"), new ResourceLocation("b3m", "textures/clouds_6.png"), new ResourceLocation("b3m", "textures/clouds_7.png"), new ResourceLocation("b3m", "textures/clouds_8.png"), new ResourceLocation("b3m", "textures/clouds_9.png")};


    /**
     * Setup events go to the mod event bus, while command and server lifecycle events go to the
     * global Forge bus.
     */
    public B3M_Core()
    {
		instance = this;
		
		IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

		modEventBus.addListener(this::commonSetup);
		modEventBus.addListener(this::clientSetup);
		MinecraftForge.EVENT_BUS.addListener(this::onCommandsRegistered);
		MinecraftForge.EVENT_BUS.addListener(this::serverAboutToStart);
		MinecraftForge.EVENT_BUS.addListener(this::serverStarting);

		PacketHandler.init();
    }
	
	//Client only
	public void clientSetup(final FMLClientSetupEvent event) 
	{
        // Uses mc, which commonSetup has already assigned because common setup runs before client
        // setup.
        MinecraftForge.EVENT_BUS.register(new B3M_GuiIngame(mc));
        mc.gui.debugOverlay = new B3M_DebugOverlay(mc);

	}
	
	public void commonSetup(final FMLCommonSetupEvent event) 
	{

		// mc must be set before Settings.init and clientSetup can use it.
		if (Side.getSide() == Side.CLIENT) mc = Minecraft.getInstance();
		Settings.init();
		MinecraftForge.EVENT_BUS.register(new TickHandler());
		MinecraftForge.EVENT_BUS.register(new WorldEvents());
		if (Side.getSide() == Side.CLIENT)
		{
			try
			{
				// Probing by class name keeps the Shaders class from being touched when the shader
				// mod is absent. On failure the flag simply stays false.
				Class.forName("net.optifine.shaders.ShaderPackDefault");
				hasShadersModCore = true;
				logger.info("Shaders found");
			}
			catch (ClassNotFoundException ignored) {}
		}
		// The mod-list check comes first, so the cast to the season mod's class is only reached
		// when that mod is present.
		if (ModList.get().isLoaded("sereneseasons"))
		{
			try
			{
				Class.forName("sereneseasons.forge.core.SereneSeasonsForge");
				hasSerene = true;
				serene = ((SereneSeasonsForge) ModList.get().getModContainerById("sereneseasons").get().getMod());
				logger.info("SereneSeasons found");
			}
			catch (ClassNotFoundException ignored) {}
		}
	}
	
    public void onCommandsRegistered(final RegisterCommandsEvent event)
    {
        CommandB3M.registerCommand(event.getDispatcher());
    }
    
	@SubscribeEvent
	public void serverStarting(ServerStartingEvent event) 
	{
		mcServer = ServerLifecycleHooks.getCurrentServer();
	}
    
	@SubscribeEvent
    public void serverAboutToStart(final ServerAboutToStartEvent event) 
	{
		// Runs on each server start, before worlds load, so every world starts with freshly read
		// config.
		Settings.loadConfig();
    }
	
    /**
     * Called each client tick with a player. The first part sends one sync request, and the second
     * shows an update notice once the version check reports a newer release.
     */
    @OnlyIn(Dist.CLIENT)
	public void onTickInGame()
    {
    	if (mc.player != null)
    	{
        	if (!sentSyncRequest)
        	{
	    		try
	    		{
	    			PacketDispatcher.sendPacketToServer(new PacketSyncRequest(mc.player.getId()));
	    			sentSyncRequest = true;
	    		}
	    		catch (Throwable throwable)
	    		{
	    			logger.error(throwable);
	    		}
        	}
        	
        	if (!checkedForUpdate && mc.isWindowActive())
        	{
        		// Uses the first mod in this mod's jar. The result can be null while the check is
        		// still pending, which leaves the flag unset so the check is retried.
        		VersionChecker.CheckResult result = VersionChecker.getResult(ModList.get().getModFileById("b3m").getMods().get(0));
        		if (result != null && result.status() == VersionChecker.Status.OUTDATED)
        		{
        	    	mc.player.sendSystemMessage(Component.literal("[B3M] Version " + result.target() + " is available"));
        	    	checkedForUpdate = true;
        		}
          	}
    	}
    }


	public static B3M_Core getInstance() 
	{
		return instance;
	}
	
    public static Level getWorld()
    {
    	return world;
    }

    /**
     * Returns null when no integrated or dedicated server is running in this process.
     */
    public static ServerLevel getWorldServer(ResourceKey<Level> dimensionType)
    {
    	MinecraftServer minecraftServer = ServerLifecycleHooks.getCurrentServer();
    	if (minecraftServer != null) 
    	{
    		return minecraftServer.getLevel(dimensionType);
    	}
    	return null;
    }
    
    /**
     * Maps numeric ids 0, -1 and 1 to overworld, nether and end. Any other id returns null.
     */
    public static ServerLevel getWorldServer(int dimensionId)
    {
    	MinecraftServer minecraftServer = ServerLifecycleHooks.getCurrentServer();
    	for (ServerLevel worldServer : minecraftServer.getAllLevels()) 
    	{
    		if (dimensionId == 0 && worldServer.dimension() == Level.OVERWORLD) 
    		{
    			return worldServer;
    		}
    		if (dimensionId == -1 && worldServer.dimension() == Level.NETHER) 
    		{
    			return worldServer;
    		}
    		if (dimensionId == 1 && worldServer.dimension() == Level.END) 
    		{
    			return worldServer;
    		}
    	}
    	return null;
    }
    

	/**
	 * A temporary value wins while it differs. With timeMultiplier 1 and a raw value of 10, this
	 * returns 10.
	 */
	public static int getTimeMultiplier() 
	{
		if (timeMultiplierTemp != timeMultiplier)
		{
			return timeMultiplierTemp;
		}
		return timeMultiplier;
	}

	/**
	 * Sets both the persisted and temporary multipliers and derives tickScale. Marking worldData
	 * dirty on the server keeps the change across saves.
	 */
	protected static void setScale(int scale) 
	{
		timeMultiplier = scale;
		timeMultiplierTemp = scale;
		if (scale < 0) 
		{
			tickScale = 1f / (scale * -1);
		}
		else 
		{
			tickScale = scale;
		}
		if (Side.getEffectiveSide() == Side.SERVER) worldData.setDirty(true);
	}

	/**
	 * Clamps to the range -20 to 72 (for example, 100 becomes 72), leaves real-clock sync mode,
	 * and sends sync type 1 to every player.
	 */
	public static void setTimeMultiplier(int multiplier)
	{
		if (Side.getEffectiveSide() == Side.SERVER) //Only affects server side
		{
			int timeMultiplier = multiplier;
			if (timeMultiplier > 72) 
			{
				timeMultiplier = 72;
			}
			else if (timeMultiplier < -20) 
			{
				timeMultiplier = -20;
			}
			setScale(timeMultiplier);
			if (systemTime.equalsIgnoreCase("yes")) resetWorldTime(B3M_Core.getWorldServer(Level.OVERWORLD));
			sendSettingsToAllPlayers(1);
		}
	}

	/**
	 * Restores the persisted multiplier through the clamped path, which also resends settings.
	 */
	public static void resetTimeMultiplier()
	{
		if (timeMultiplierTemp != timeMultiplier)
		{
			setTimeMultiplier(timeMultiplier);
		}
	}
	
	/**
	 * Changes only the temporary multiplier and tickScale and leaves worldData clean, so nothing
	 * here is saved.
	 */
	protected static void setScaleRaw(int scale) 
	{
		timeMultiplierTemp = scale;
		if (scale < 0) 
		{
			tickScale = 1f / (scale * -1);
		}
		else 
		{
			tickScale = scale;
		}
	}
	
	/**
	 * Allows down to -2000, far below the -20 limit of setTimeMultiplier, and sends sync type 2.
	 */
	public static void setTimeMultiplierRaw(int multiplier)
	{
		if (Side.getEffectiveSide() == Side.SERVER) //Only affects server side
		{
			int timeMultiplier = multiplier;
			if (timeMultiplier > 72) 
			{
				timeMultiplier = 72;
			}
			else if (timeMultiplier < -2000) 
			{
				timeMultiplier = -2000;
			}
			setScaleRaw(timeMultiplier);
			if (systemTime.equalsIgnoreCase("yes")) resetWorldTime(B3M_Core.getWorldServer(Level.OVERWORLD));
			sendSettingsToAllPlayers(2);
		}
	}
	
	protected static void sendSettingsToAllPlayers(int syncType)
	{
		//useful for all settings that affect multiple players
		PacketDispatcher.sendPacketToAllPlayers(new PacketSync(syncType));
	}
	
	/**
	 * Returns the next day time for one game tick. Below 2 without system time, 0 freezes time, -k
	 * adds k ticks and 1 adds one. Otherwise time advances one tick only on game ticks divisible
	 * by tickScale, so 72 adds one tick per 72 game ticks.
	 */
	public static long advanceTime(Level world, long worldTime) 
	{
		if (!isModEnabled()) 
		{
			return worldTime + 1L;
		}

		int timeMultiplier = getTimeMultiplier();
		if (timeMultiplier <= 1 && !systemTime.equalsIgnoreCase("yes")) 
		{
			if (timeMultiplier == 0) 
			{
				return worldTime;
			}
			else if (timeMultiplier < 0) 
			{
				return worldTime + Math.round(1F / tickScale);
			}
			else 
			{
				return worldTime + 1L;
			}
		}
		
		// The cast truncates tickScale. System time sets it to 72.
		if (world.getLevelData().getGameTime() % (long)tickScale == 0L) 
		{
			return worldTime + 1L;
		}
		return worldTime;
	}

	/**
	 * Mirrors advanceTime for weather countdowns. A multiplier of 0 still counts down by one here,
	 * and fast negative multipliers clamp the timer at 0.
	 */
	public static int getRainTick(Level world, int rainTime)
	{
		if (!isModEnabled()) 
		{
			return rainTime - 1;
		}

		int timeMultiplier = getTimeMultiplier();
		if (timeMultiplier <= 1 && !systemTime.equalsIgnoreCase("yes")) 
		{
			if (timeMultiplier < 0) 
			{
				rainTime -= Math.round(1F / tickScale);
				if (rainTime < 0) 
				{
					rainTime = 0;
				}
				return rainTime;
			}
			else 
			{
				return rainTime - 1;
			}
		}
		
		if (world.getLevelData().getGameTime() % (long)tickScale == 0L) 
		{
			return rainTime - 1;
		}
		return rainTime;
	}

	@OnlyIn(Dist.CLIENT)
	public static float getCelestialAngle(float partialTicks)
	{
		return getCelestialAngle(mc.level, mc.level.getLevelData().getDayTime(), partialTicks);
	}
	
	/**
	 * Returns the vanilla-style sky fraction, in which 0 is the sky at day time 6000. Daylight
	 * saving shifts time back by up to 1000 ticks depending on the season value, and a localOffset
	 * of 15 degrees adds 1000 ticks. Time 0 skips both shifts.
	 */
	public static float getCelestialAngle(Level world, long time, float partialTicks)
	{
		if (isModEnabled() && world.dimension() == Level.OVERWORLD)
		{
			if (daylightSaving.equalsIgnoreCase("yes")  && time != 0L)
			{
				float season = getDeclinationVector(time);
				if (latitude < 0.0F)
				{
					// In the south, the shift grows with the season value: 0 gives no shift and 1
					// gives 1000 ticks. The north uses the mirror image.
					time -= Math.round(1000F * season);
				}
				else
				{
					time -= Math.round(1000F - season * 1000F);	
				}
			}
			if (localOffset != 0.0F && time != 0L)
			{
				time -= Math.round(localOffset / -0.015);
			}

			int tick = (int) (time % 24000L);
			// Day time 6000 gives 6000/24000 - 0.25 = 0. Day time 0 gives -0.25, which wraps to
			// 0.75.
			float angle = (tick + partialTicks) / 24000F - 0.25F;

			if (angle < 0.0F) 
			{
				++angle;
			}

			if (angle > 1.0F) 
			{
				--angle;
			}

			return angle;
		}
		else
		{
			// Outside the overworld, or with the mod off, vanilla timing is used unchanged.
			return world.dimensionType().timeOfDay(time);
		}
	}
	
	public static float getModdedCelestialAngle(long time, float partialTicks)
	{
		if (world == null)
		{
			return 0.0F;
		}
		return getModdedCelestialAngle(world, time, partialTicks);
	}
	
	/**
	 * Turns the sun's actual elevation back into a vanilla-style angle, so vanilla brightness code
	 * follows the tilted path. It also stores the elevation in sunHeightAngle. Time 0 is treated
	 * as 6000.
	 */
	public static float getModdedCelestialAngle(Level world, long time, float partialTicks)
	{
		if (isModEnabled() && world.dimension() == Level.OVERWORLD)
		{
			if (time == 0L)
			{
				time = 6000L;
			}
			// With client render distance 4 or more, the tilt fields are left as setSunDeclination
			// last set them. Otherwise, and on a server, they are recomputed here.
			if ((Side.getEffectiveSide() == Side.CLIENT && mc.options.getEffectiveRenderDistance() < 4) || Side.getSide() == Side.SERVER)
			{
				seasonalTilt = getSunTilt(time, partialTicks);
				drawDist = 100d * Math.cos(Math.toRadians(seasonalTilt));
				seasonalDist = 100d * Math.sin(Math.toRadians(seasonalTilt));
			}
			
			float celestialAngle = getCelestialAngle(world, time, partialTicks);
			float angle = getSunHeightAngle(celestialAngle);
			sunHeightAngle = angle;
			float f = 0.0f;
			
			// An elevation of 30 gives (90-30)/360 ≈ 0.167 in the first half of the cycle and 1 -
			// 0.167 ≈ 0.833 in the second. An elevation of 90 maps to 0.
			if (celestialAngle < 0.5f && angle >= 0.0f)                //sunrise
			{
				f = (90f - angle) / 360f;
			}
			else if (celestialAngle >= 0.5f && angle >= 0.0f)          //sunset
			{
				f = 1f - ((90f - angle) / 360f);
			}
			else if (celestialAngle >= 0.5f && angle < 0.0f)           //night
			{
				// Below the horizon the elevation is first reshaped by latitude, so -10 becomes
				// about -13.9 at latitude 23.5.
				angle = getNightHeightAngle(angle);
				f = 1f - ((90f - angle) / 360f);
			}
			else if (celestialAngle < 0.5f && angle < 0.0f)            //dawn 
			{
				angle = getNightHeightAngle(angle);
				f = (90f - angle) / 360f;
			}
			
			if (f < 0.0f)
			{
				f += 1.0f;
			}

			if (f > 1.0f)
			{
				f -= 1.0f;
			}

			return f;
		}
		else
		{
			return world.dimensionType().timeOfDay(time);
		}
	}
	
	/**
	 * Returns the day time of the next dawn, meaning the first tick at which elevation reaches
	 * dawnSunAngle. Without the mod, with system time, or outside the overworld, it returns the
	 * next multiple of 24000: for example, 30000 gives 48000.
	 */
	public static long getDawnTime(Level world, long time)
	{
		if (systemTime.equalsIgnoreCase("yes") || !isModEnabled() || world.dimension() != Level.OVERWORLD)
        {
            time += 24000L;
            return time - time % 24000L;
        }
            
		int c = 200;
		
    	float celestialAngle = getCelestialAngle(world, time, 0.0F);
    	float angle  = getSunHeightAngle(celestialAngle, drawDist, seasonalDist);
    	//if next dawn is today, drawDist and seasonalDist might cause confusion, so recompute it if it is already dawn
    	if (angle > dawnSunAngle || getTickInDay(time) >= 12000)
    	{
    		if (getTickInDay(time) < 2000)
    		{
    			time = time - getTickInDay(time) + 2000L;
    		}
    		else
    		{
    			time = time + 24000L - getTickInDay(time) + 2000L;
    		}
    	}
    	else
    	{
    		// Starting mid-morning shortens the loop so it still ends at tick-in-day 12000. For
    		// example, 5000 gives c = 500 and 701 steps of 10 ticks.
    		c = (int)(getTickInDay(time) / 10);
    		if (c < 200)
    		{
    			c = 200;
    		}
    	}
    	
    	// Steps 10 ticks at a time and recomputes the tilt for each candidate in locals, so
    	// seasonal drift counts and the shared tilt fields stay untouched.
    	for(int i = 0; i <= 1200 - c; i++)
    	{
    		long t = time + i * 10;
    		double seasonalTilt = getSunTilt(t, 0.0F);
    		double drawDist = 100d * Math.cos(Math.toRadians(seasonalTilt));
    		double seasonalDist = 100d * Math.sin(Math.toRadians(seasonalTilt));
        	celestialAngle = getCelestialAngle(world, t, 0.0F);
        	angle  = getSunHeightAngle(celestialAngle, drawDist, seasonalDist);
        	if (angle >= dawnSunAngle)
        	{
        		// A dawn found at or before tick-in-day 2000 is moved to 2000 of that day.
        		if (getTickInDay(t) <= 2000)
        		{
        			return t - getTickInDay(t) + 2000L;
        		}
                // Walks back one tick at a time to find the first tick above the threshold. If all
                // nine earlier ticks are above it, the result is t - 9.
                for (int j = 1; j < 10; ++j)
                {
                	seasonalTilt = getSunTilt(t - j, 0.0F);
            		drawDist = 100d * Math.cos(Math.toRadians(seasonalTilt));
            		seasonalDist = 100d * Math.sin(Math.toRadians(seasonalTilt));
                	celestialAngle = getCelestialAngle(world, t - j, 0.0F);
                	angle  = getSunHeightAngle(celestialAngle, drawDist, seasonalDist);
                    if (angle < dawnSunAngle)
                    {
                        return t - j + 1L;
                    }
                }

                return t - 9L;
        	}
    	}

    	// With no crossing in the window, the result is tick-in-day 12000 of the starting day.
    	return time - getTickInDay(time) + 12000L;
	}

	/**
	 * Tilts the sky by latitude around Z, with the sign set by pos. When a shader pack is loaded,
	 * the shader's sun path rotation gets the tilt instead. It then refreshes the shared tilt
	 * fields from the client level's day time for the getters that follow.
	 */
	public static void setSunDeclination(PoseStack matrixStack, float partialTicks, int pos)
	{
		if (!isModEnabled()) 
		{
			return;
		}
		
		if (hasShadersModCore && Shaders.shaderPackLoaded) 
		{
			Shaders.sunPathRotation = -latitude;
		}
		else
		{
			if (pos == 1)
			{
				matrixStack.mulPose(Axis.ZP.rotationDegrees(-latitude));
			}
			else
			{
				matrixStack.mulPose(Axis.ZP.rotationDegrees(latitude));
			}
		}
		seasonalTilt = getSunTilt(mc.level.getDayTime(), partialTicks);
		drawDist = 100d * Math.cos(Math.toRadians(seasonalTilt));
		seasonalDist = 100d * Math.sin(Math.toRadians(seasonalTilt));
	}
	
	/**
	 * With variable declination the result is -23.5 + 47 × season: a season value of 0.5 gives 0
	 * and 1 gives 23.5. Otherwise the fixed sunTilt is used.
	 */
	public static float getSunTilt(long time, float partialTicks)
	{
		if (!isModEnabled()) 
		{
			return 0f;
		}
		if (variableSunDeclination.equalsIgnoreCase("yes"))
		{
			float season = getDeclinationVector(time);
			return -23.5f + 47 * season;
		}
		else if (sunTilt != 0.0f)
		{
			return sunTilt;
		}
		return 0f;
	}
	
	/**
	 * pos 1 and 2 place the sun or the moon on the tilted path and set its tint. -1 and -2 apply
	 * the exact inverse in reverse order and reset the tint, so each draw must be bracketed by pos
	 * and -pos. The moon sits opposite the sun.
	 */
	public static void setSunTranslation(PoseStack matrixStack, float partialTicks, int pos)
	{
		if (!isModEnabled()) 
		{
			// With the mod off, fixed 100-unit vertical moves are applied, and each one is undone
			// by its negative pos.
			if (pos == 1) 
			{
				matrixStack.translate(0.0, 100.0, 0.0);
			}
			else if (pos == -1) 
			{
				matrixStack.translate(0.0, -100.0, 0.0);
			}
			else if (pos == 2) 
			{
				matrixStack.translate(0.0, -100.0, 0.0);
			}
			else if (pos == -2) 
			{
				matrixStack.translate(0.0, 100.0, 0.0);
			}
			return;
		}
		
		if (pos == 1)
		{
			matrixStack.translate(seasonalDist, 0.0, 0.0);
			
			matrixStack.translate(0.0, drawDist, 0.0);

			matrixStack.mulPose(Axis.ZP.rotationDegrees(-(float)seasonalTilt));

			matrixStack.mulPose(Axis.YP.rotationDegrees(-90F));

			doSunTint(partialTicks, 1);
		}
		else if (pos == -1)
		{
			doSunTint(partialTicks, -1);

			matrixStack.mulPose(Axis.YP.rotationDegrees(90F));

			matrixStack.mulPose(Axis.ZP.rotationDegrees((float)seasonalTilt));

			matrixStack.translate(0.0, -drawDist, 0.0);

			matrixStack.translate(-seasonalDist, 0.0, 0.0);
		}
		else if (pos == 2)
		{
			matrixStack.translate(-seasonalDist, 0.0, 0.0);
			
			matrixStack.translate(0.0, -drawDist, 0.0);
			
			matrixStack.mulPose(Axis.ZP.rotationDegrees(-(float)seasonalTilt));

			matrixStack.mulPose(Axis.YP.rotationDegrees(-90F));
			
			doMoonTint(partialTicks, 1);
		}
		else if (pos == -2)
		{
			doMoonTint(partialTicks, -1);
			
			matrixStack.mulPose(Axis.YP.rotationDegrees(90F));
			
			matrixStack.mulPose(Axis.ZP.rotationDegrees((float)seasonalTilt));

			matrixStack.translate(0.0, drawDist, 0.0);

			matrixStack.translate(seasonalDist, 0.0, 0.0);
		}
	}
	
	/**
	 * Turns the sunset glow to face the sun's horizontal direction, plus a half turn.
	 */
	@OnlyIn(Dist.CLIENT)
	public static void doSunsetRotations(PoseStack matrixStack, Level world, float partialTicks)
	{
		matrixStack.mulPose(Axis.ZP.rotationDegrees(getSunHeading(world, partialTicks)));
		matrixStack.mulPose(Axis.ZP.rotationDegrees(180F));
	}
	
	/**
	 * Builds the sun vector from the shared tilt fields, rotates it by time of day and latitude,
	 * and returns its horizontal bearing in degrees, from 0 up to 360.
	 */
	@OnlyIn(Dist.CLIENT)
	public static float getSunHeading(Level world, float partialTicks)
	{
		float timeAngle = getCelestialAngle(world, world.getLevelData().getDayTime(), partialTicks);
		Vec3d vec3 = Vec3d.newVector(0.0D, drawDist, seasonalDist);
		vec3.rotateAroundZ(Math.toRadians(timeAngle * 360.0));
    	vec3.rotateAroundX(Math.toRadians(-latitude));
    	return (float) ((Math.toDegrees(Math.atan2(vec3.x, vec3.z)) + 180.0) % 360.0);
	}
	
	/**
	 * Elevation in degrees with the night reshaping applied below the horizon.
	 */
	@OnlyIn(Dist.CLIENT)
	public static float getSunHeight(Level world, long time, float partialTicks)
	{
		float celestialAngle = getCelestialAngle(world, time, partialTicks);
		float angle = getSunHeightAngle(celestialAngle);
		if (angle < 0.0f)
		{
			angle = getNightHeightAngle(angle);
		}
		
		return angle;
	}
	
	/**
	 * Elevation is atan2 of height against horizontal length. With no tilt and latitude 0 at angle
	 * 0, the vector (0,100,0) gives 90. At latitude 23.5 it gives 66.5.
	 */
	public static float getSunHeightAngle(float celestialAngle, double drawDist, double seasonalDist)
	{
    	Vec3d vec3 = Vec3d.newVector(0.0D, drawDist, seasonalDist);

    	vec3.rotateAroundZ(Math.toRadians(celestialAngle * 360.0));

    	vec3.rotateAroundX(Math.toRadians(-latitude));

    	double distance = Math.sqrt(vec3.x * vec3.x + vec3.z * vec3.z);	
		return (float) Math.toDegrees(Math.atan2(vec3.y, distance));
	}
	
	/**
	 * Same computation as the overload above, but reading the shared drawDist and seasonalDist.
	 */
	public static float getSunHeightAngle(float celestialAngle)
	{
    	Vec3d vec3 = Vec3d.newVector(0.0D, drawDist, seasonalDist);

    	vec3.rotateAroundZ(Math.toRadians(celestialAngle * 360.0));

    	vec3.rotateAroundX(Math.toRadians(-latitude));

    	double distance = Math.sqrt(vec3.x * vec3.x + vec3.z * vec3.z);	
		return (float) Math.toDegrees(Math.atan2(vec3.y, distance));
	}
	
	/**
	 * Deepens night elevations by a latitude-dependent factor and never raises them. At latitude
	 * 23.5 the factor is 1 + 0.547 × 0.707 ≈ 1.386, so -10 becomes -13.86. At latitude 0 the
	 * weight is 0 and the input is returned unchanged.
	 */
	public static float getNightHeightAngle(float sunHeight)
	{
		if (latitude < 0.0f)
		{
			float scaledHeight = sunHeight * (latitude + 90.0f) / (latitude + 90.0f - 23.5f);
			float weight = (1.0f - (latitude / -66.5f)) * 2.0f;
			if (weight > 1.0f) 
			{
				weight = Math.abs(weight - 2.0f);
			}
			scaledHeight = (scaledHeight - sunHeight) * weight + sunHeight;
			return sunHeight > scaledHeight ? scaledHeight : sunHeight;
		}
		
		float scaledHeight = sunHeight * (latitude - 90.0f) / (latitude - 90.0f - (-23.5f));
		float weight = (1.0f - (latitude / 66.5f)) * 2.0f;
		if (weight > 1.0f) 
		{
			weight = Math.abs(weight - 2.0f);
		}
		scaledHeight = (scaledHeight - sunHeight) * weight + sunHeight;
		return sunHeight > scaledHeight ? scaledHeight : sunHeight;
	}
	
	/**
	 * Phase index 0 to 7. Each phase lasts 72000 ticks here against 24000 in vanilla, so time
	 * 78000 gives phase 1 in place of vanilla's 3. The +8 then %8 keeps negative times in range.
	 */
	public static int getMoonPhase(long time) 
	{
		if (!isModEnabled()) 
		{
			return (int)(((time - 6000L) / 24000L % 8L + 8L) % 8);
		}
		return (int)(((time - 6000L) / 72000L % 8L + 8L) % 8);
	}
	
	public static float getMoonBrightness(long time)
	{
		return DimensionType.MOON_BRIGHTNESS_PER_PHASE[getMoonPhase(time)];
	}
	
	/**
	 * Recomputes vanilla's skylight reduction from rain, thunder and sky angle. Clear noon gives
	 * 0, midnight gives 11, and full rain at noon gives (1 - 0.6875) × 11 → 3.
	 */
	public static int getSkylightSubtracted()
	{
		double rain = 1.0D - mc.level.getRainLevel(1.0F) * 5.0F / 16.0D;
		double thunder = 1.0D - mc.level.getThunderLevel(1.0F) * 5.0F / 16.0D;
		double daylight = 0.5D + 2.0D * Mth.clamp(Mth.cos(mc.level.getTimeOfDay(1.0F) * ((float)Math.PI * 2F)), -0.25D, 0.25D);
		return (int)((1.0D - daylight * rain * thunder) * 11.0D);
	}
	
	/**
	 * Rotates the fog direction (0,0,-1) by minus the sun's bearing in radians, so fog colour
	 * follows where the sun actually sits.
	 */
	@OnlyIn(Dist.CLIENT)
	public static Vector3f updateFogColor(Level world, float partialTicks)
	{			
		Vector3f fogVector = new Vector3f(0.0f, 0.0f, -1.0f);
	
		float timeAngle = getCelestialAngle(world, world.getLevelData().getDayTime(), partialTicks);
		Vec3d vec3 = Vec3d.newVector(0.0D, drawDist, seasonalDist);
		vec3.rotateAroundZ(Math.toRadians(timeAngle * 360.0));
    	vec3.rotateAroundX(Math.toRadians(-latitude));
    	double angle = (Math.atan2(vec3.x, vec3.z) + Math.PI) % (Math.PI * 2.0);
		
		return rotateYaw(fogVector, -angle);
	}
	
	/**
	 * Rotation about the vertical axis. y is kept and a new vector is returned.
	 */
	@OnlyIn(Dist.CLIENT)
	protected static Vector3f rotateYaw(Vector3f vector, double yaw)
	{
		double cos = Math.cos(yaw);
		double sin = Math.sin(yaw);
		double x = vector.x() * cos + vector.z() * sin;
		double z = vector.z() * cos - vector.x() * sin;
		return new Vector3f((float)x, vector.y(), (float)z);
	}	

    /**
     * Replaces the server weather step, so timers run at the mod's time scale. A running
     * clear-weather timer forces rain and thunder off. Otherwise an expired thunder or rain timer
     * is re-rolled from the active or inactive range, and a running one counts down and flips the
     * state when it reaches 0.
     */
    public static void updateWeather(Level world, ServerLevelData worldInfo)
    {
        boolean isRaining = world.isRaining();
        
        if (world.dimensionType().hasSkyLight())
        {
            if (world.getGameRules().getBoolean(GameRules.RULE_WEATHER_CYCLE))
            {
                int clearWeatherTime = worldInfo.getClearWeatherTime();

                if (clearWeatherTime > 0)
                {
                	clearWeatherTime = getRainTick(world, clearWeatherTime);
                	worldInfo.setClearWeatherTime(clearWeatherTime);
                    // A timer of 0 makes an active weather state re-roll on the first tick after
                    // clear weather ends, while 1 makes an inactive one flip then.
                    worldInfo.setThunderTime(world.getLevelData().isThundering() ? 0 : 1);
                    worldInfo.setRainTime(world.getLevelData().isRaining() ? 0 : 1);
                    worldInfo.setThundering(false);
                    worldInfo.setRaining(false);
                }
                else
                {
                	int thunderTime = worldInfo.getThunderTime();

                    if (thunderTime <= 0)
                    {
                        if (world.getLevelData().isThundering())
                        {
                        	worldInfo.setThunderTime(Mth.randomBetweenInclusive(world.random, getThunderDurationRange(0), getThunderDurationRange(1)));
                        }
                        else
                        {
                        	worldInfo.setThunderTime(Mth.randomBetweenInclusive(world.random, getThunderDurationRange(2), getThunderDurationRange(3)));
                        }
                    }
                    else
                    {
                    	thunderTime = getRainTick(world, thunderTime);
                    	worldInfo.setThunderTime(thunderTime);

                        if (thunderTime <= 0)
                        {
                            worldInfo.setThundering(!world.getLevelData().isThundering());
                        }
                    }

                    int rainTime = worldInfo.getRainTime();

                    if (rainTime <= 0)
                    {
                        if (world.getLevelData().isRaining())
                        {
                            worldInfo.setRainTime(Mth.randomBetweenInclusive(world.random, getRainDurationRange(0), getRainDurationRange(1)));
                        }
                        else
                        {
                            worldInfo.setRainTime(Mth.randomBetweenInclusive(world.random, getRainDurationRange(2), getRainDurationRange(3)));
                        }
                    }
                    else
                    {
                    	rainTime = getRainTick(world, rainTime);
                    	worldInfo.setRainTime(rainTime);

                        if (rainTime <= 0)
                        {
                            worldInfo.setRaining(!world.getLevelData().isRaining());
                        }
                    }
                }
            }
            
            // The previous levels are saved first so the change checks below can tell whether a
            // packet is needed. Each level moves 0.01 per call, so a full fade takes 100 calls.
            world.oThunderLevel = world.thunderLevel;

            if (world.getLevelData().isThundering())
            {
            	if (world.thunderLevel < 1.0F)
            	{
            		world.thunderLevel += 0.01f;
            		world.thunderLevel = Mth.clamp(world.thunderLevel, 0.0F, 1.0F);
            	}
            }
            else if (world.thunderLevel > 0.0F)
            {
            	world.thunderLevel -= 0.01f;
            	world.thunderLevel = Mth.clamp(world.thunderLevel, 0.0F, 1.0F);
            }

            world.oRainLevel = world.rainLevel;

            if (world.getLevelData().isRaining())
            {
            	if (world.rainLevel < 1.0F)
            	{
            		world.rainLevel += 0.01f;
            		world.rainLevel = Mth.clamp(world.rainLevel, 0.0F, 1.0F);
            	}
            }
            else if (world.rainLevel > 0.0F)
            {
            	world.rainLevel -= 0.01f;
            	world.rainLevel = Mth.clamp(world.rainLevel, 0.0F, 1.0F);
            }
        }
        
        // Level packets go only to players in this dimension, and only when the level moved this
        // call.
        if (world.oRainLevel != world.rainLevel) 
        {
            world.getServer().getPlayerList().broadcastAll(new ClientboundGameEventPacket(ClientboundGameEventPacket.RAIN_LEVEL_CHANGE, world.rainLevel), world.dimension());
        }

        if (world.oThunderLevel != world.thunderLevel) 
        {
           world.getServer().getPlayerList().broadcastAll(new ClientboundGameEventPacket(ClientboundGameEventPacket.THUNDER_LEVEL_CHANGE, world.thunderLevel), world.dimension());
        }

        // When the raining state flips, start or stop is sent together with both current levels.
        if (isRaining != world.isRaining()) 
        {
            if (isRaining) 
            {
            	world.getServer().getPlayerList().broadcastAll(new ClientboundGameEventPacket(ClientboundGameEventPacket.STOP_RAINING, 0.0F), world.dimension());
            } 
            else 
            {
            	world.getServer().getPlayerList().broadcastAll(new ClientboundGameEventPacket(ClientboundGameEventPacket.START_RAINING, 0.0F), world.dimension());
            }

            world.getServer().getPlayerList().broadcastAll(new ClientboundGameEventPacket(ClientboundGameEventPacket.RAIN_LEVEL_CHANGE, world.rainLevel), world.dimension());
            world.getServer().getPlayerList().broadcastAll(new ClientboundGameEventPacket(ClientboundGameEventPacket.THUNDER_LEVEL_CHANGE, world.thunderLevel), world.dimension());
        }
    }
    
    /**
     * Clears all weather timers and flags after sleeping when configured, and always when the mod
     * is off. Otherwise the weather is left as it is.
     */
    public static void resetWeatherCycle(ServerLevelData worldInfo)
    {
        if (resetWeatherAfterSleep.equalsIgnoreCase("yes") || !isModEnabled())
        {
            worldInfo.setRainTime(0);
            worldInfo.setRaining(false);
            worldInfo.setThunderTime(0);
            worldInfo.setThundering(false);
        }
    }
	
	
	public static float getCloudHeight()
	{
		if (!modifyClouds.equalsIgnoreCase("yes") || !isModEnabled() || isShaderActive())
		{
			return mc.level.effects().getCloudHeight();
		}
		return mc.level.effects().getCloudHeight();
	}
	
	public static float getCloudThickness()
	{
		if (!modifyClouds.equalsIgnoreCase("yes") || !isModEnabled() || isShaderActive())
		{
			return 4F;
		}
		return 4F;
	}
	
	/**
	 * The season mod's season length in days: the configured length while the mod controls
	 * seasons, else three times the given duration.
	 */
	public static float getSeasonLength(int duration)
	{
		if (sereneSeasonControl.equalsIgnoreCase("yes") && isModEnabled())
		{
			return seasonLength;

		}
		return duration * 3.0F;
	}

	public static float getSeasonLength()
	{
		return seasonLength;
	}
	
	/**
	 * The next three accessors return the values cached by the last tilt computation or setter.
	 */
	protected static float getSeasonalSunAngle()
	{
		return (float)seasonalTilt;
	}
	
	protected static float getSunTranslation()
	{
		return (float)seasonalDist;
	}
	
	public static float getLatitude()
	{
		return latitude;
	}

	public static float getLongitudeOffset()
	{
		return localOffset;
	}
	
	/**
	 * Offset by 6000, so day time 0 reads as 6:00 and day time 18000 as 0.
	 */
	public static long getTickInDay(long time)
	{
		return (time + 6000L) % 24000L;
	}
	
	/**
	 * Day 1 begins at day time -6000. Day time 18000 is day 2.
	 */
	public static int getDay(long time)
	{
		return (int)((time + 6000L) / 24000L) + 1;
	}
	
	/**
	 * With system time, day-of-year comes from a lenient calendar, so counts past the year's end
	 * roll into the following year. Otherwise the year is (int)(seasonLength × 4) days, 365 by
	 * default, so day index 366 gives day 2.
	 */
	public static int getDayInYear(long time)
	{
		if (systemTime.equalsIgnoreCase("yes"))
		{			
			int d = (int)((time + 6000L) / 24000L);
			GregorianCalendar date = new GregorianCalendar();
			date.set(Calendar.YEAR, 2000);
			date.set(Calendar.DAY_OF_YEAR, d + 1);
			return date.get(Calendar.DAY_OF_YEAR);
		}

		return (int)((time + 6000L) / 24000L) % (int)(seasonLength * 4) + 1;
	}

	/**
	 * Whole years elapsed plus startYear. With defaults, day index 400 gives 400/365 + 1 = 2.
	 */
	public static int getYear(long time)
	{
		if (systemTime.equalsIgnoreCase("yes"))
		{
			int d = (int)((time + 6000L) / 24000L);
			GregorianCalendar date = new GregorianCalendar();
			date.set(Calendar.YEAR, 2000);
			date.set(Calendar.DAY_OF_YEAR, d + 1);
			return date.get(Calendar.YEAR);
		}

		return (int)((time + 6000L) / 24000L) / (int)(seasonLength * 4) + startYear;
	}	
	
	public static int getTime(long time)
	{
		return (int) ((time + 6000L) % 24000L);
	}
	
	/**
	 * Hours come from the offset tick-in-day and minutes from the last 1000 ticks. Day time 6500
	 * gives "12:30".
	 */
	public static String getTimeString(long time)
	{
		int h = (int) (((time + 6000L) % 24000L) / 1000L);
		int m = (int) ((time % 1000L) * 60L / 1000L);
		return String.format("%d:%02d", h, m);
	}
	
	/**
	 * With system time, the real current date is returned and the argument is ignored. Otherwise
	 * the day-of-year is shown in a leap calendar year when seasons exceed 91.25 days and a common
	 * year when they do not. The year is padded to four digits, so day 32 of year 1 is "1 February
	 * 0001".
	 */
	public static String getDate(long time)
	{
		if (systemTime.equalsIgnoreCase("yes"))
		{
			GregorianCalendar date = new GregorianCalendar();
			return new SimpleDateFormat("d MMMM yyyy").format(date.getTime());
		}

		int d = getDayInYear(time);
		GregorianCalendar date = new GregorianCalendar();
		date.set(Calendar.YEAR, seasonLength > 91.25f ? 2000 : 2014);
		date.set(Calendar.DAY_OF_YEAR, d);
		return String.format("%s%04d", new SimpleDateFormat("d MMMM ").format(date.getTime()), getYear(time));
	}
	
	/**
	 * The getCurrent* methods repeat the formulas above for the shared world's day time, and
	 * return -1 or null while no world is set.
	 */
	public static int getCurrentDay()
	{
		if (world == null)
		{
			return -1;
		}
		long worldTime = world.getLevelData().getDayTime();
		return (int)((worldTime + 6000L) / 24000L) + 1;
	}
	
	public static int getCurrentDayInYear()
	{
		if (world == null)
		{
			return -1;
		}
		// With system time, the real calendar replaces the world clock.
		if (systemTime.equalsIgnoreCase("yes"))
		{			
			GregorianCalendar date = new GregorianCalendar();
			return date.get(Calendar.DAY_OF_YEAR);		
		}

		long worldTime = world.getLevelData().getDayTime();
		return (int)((worldTime + 6000L) / 24000L) % (int)(seasonLength * 4) + 1;
	}

	public static int getCurrentYear()
	{
		if (world == null)
		{
			return -1;
		}
		if (systemTime.equalsIgnoreCase("yes"))
		{
			GregorianCalendar date = new GregorianCalendar();
			return date.get(Calendar.YEAR);
		}

		long worldTime = world.getLevelData().getDayTime();
		return (int)((worldTime + 6000L) / 24000L) / (int)(seasonLength * 4) + startYear;
	}	
	
	public static int getCurrentTime()
	{
		if (world == null)
		{
			return -1;
		}
		long worldTime = world.getLevelData().getDayTime();
		return (int) ((worldTime + 6000L) % 24000L);
	}
	
	public static String getCurrentTimeString()
	{
		if (world == null)
		{
			return null;
		}
		long worldTime = world.getLevelData().getDayTime();
		int h = (int) (((worldTime + 6000L) % 24000L) / 1000L);
		int m = (int) ((worldTime % 1000L) * 60L / 1000L);
		return String.format("%d:%02d", h, m);
	}
	
	public static String getCurrentDate()
	{
		if (world == null)
		{
			return null;
		}
		if (systemTime.equalsIgnoreCase("yes"))
		{
			GregorianCalendar date = new GregorianCalendar();
			return new SimpleDateFormat("d MMMM yyyy").format(date.getTime());
		}

		int d = getCurrentDayInYear();
		GregorianCalendar date = new GregorianCalendar();
		date.set(Calendar.YEAR, seasonLength > 91.25f ? 2000 : 2014);
		date.set(Calendar.DAY_OF_YEAR, d);
		return String.format("%s%04d", new SimpleDateFormat("d MMMM ").format(date.getTime()), getCurrentYear());
	}
	
	/**
	 * Returns the position in the year as a fraction from 0 up to 1. With system time it uses the
	 * real day and time of day, and once the world's day passes syncTime it re-syncs on the server
	 * during minute 2 of an hour.
	 */
	protected static float getSeasonVector(long time)
	{
		double d = (time + 6000L) / 24000.0D;
		if (systemTime.equalsIgnoreCase("yes"))
		{
			GregorianCalendar date = new GregorianCalendar();
			if (syncTime > 0 && syncTime < (int)(d + 1) && date.get(Calendar.MINUTE) == 2 && Side.getEffectiveSide() == Side.SERVER)
			{
				initSystemTime(getWorldServer(Level.OVERWORLD));
				sendSettingsToAllPlayers(1);
			}
			d = date.get(Calendar.DAY_OF_YEAR) + (date.get(Calendar.HOUR_OF_DAY) * 3600 + date.get(Calendar.MINUTE) * 60 + date.get(Calendar.SECOND)) / 86400d;
			
			// A leap year uses 366 days for both the wrap and the divisor.
			d = (d + 193.5D) % (date.isLeapYear(date.get(Calendar.YEAR)) ? 366 : 365);
			return (float) (d / (date.isLeapYear(date.get(Calendar.YEAR)) ? 366 : 365));
		}

		if (seasonLength > 91.0F)
		{
			// Years of 365 or 366 days keep the 193.5-day phase offset, as the system-time path
			// above does; shorter years scale it by the season length, so it stays the same
			// fraction of the year. With 91.25-day seasons, day 0 gives (0 + 193.5) % 365 / 365 =
			// 0.530; with 30-day seasons the offset is 63.6 days of a 120-day year, also 0.530.
			d = (d + 193.5D) % (int) (seasonLength * 4);
		}
		else
		{
			d = (d + 193.5F / (91.25F / seasonLength)) % (int) (seasonLength * 4);
		}

		return (float)(d / (int)(seasonLength * 4));
	}
	
	/**
	 * Folds the year fraction into a triangle wave from 0 to 1 and back. For example, 0.25 and
	 * 0.75 both give 0.5. Day 0 at the default offset gives 0.94, so getSunTilt returns about 20.7
	 * degrees.
	 */
	protected static float getDeclinationVector(long time)
	{
		float season = getSeasonVector(time);
		season *= 2;
		if (season > 1) 
		{
			season = Math.abs(season - 2);
		}
		return season;
	}
	
	/**
	 * Clamps to ±90 (for example, 120 becomes 90), then saves and broadcasts on the server and
	 * returns the stored value.
	 */
	public static float setLatitude(float value)
	{
		if (value > 90.0F)
		{
			latitude = 90.0F;
		}
		else if (value < -90.0F)
		{
			latitude = -90.0F;
		}
		else
		{
			latitude = value;
		}
		if (Side.getEffectiveSide() == Side.SERVER) 
		{
			worldData.setDirty(true);
			sendSettingsToAllPlayers(1);
		}
		return latitude;
	}
	
	/**
	 * Clamped to ±90 degrees, which getCelestialAngle turns into at most 6000 ticks of shift.
	 */
	public static float setLongitudeOffset(float value)
	{
		if (value > 90.0F)
		{
			localOffset = 90.0F;
		}
		else if (value < -90.0F)
		{
			localOffset = -90.0F;
		}
		else
		{
			localOffset = value;
		}
		if (Side.getEffectiveSide() == Side.SERVER) 
		{
			worldData.setDirty(true);
			sendSettingsToAllPlayers(1);
		}
		return localOffset;
	}
	
	/**
	 * Leaving system time restores the day time saved when sync began, if there is one, and clears
	 * the saved copy so the next sync saves afresh.
	 */
	protected static void resetWorldTime(ServerLevel level)
	{
		if (systemTime.equalsIgnoreCase("yes") && Side.getEffectiveSide() == Side.SERVER)
		{
			systemTime = "no";

			if (worldTime > 0L) 
			{
				level.setDayTime(worldTime);
				worldTime = 0L;
			}
			worldData.setDirty(true);
		}
	}
	
	/**
	 * A tickScale of 72 gives one day tick per 3.6 s at 20 game ticks per second, or 24000 ticks
	 * per real day. The original day time is saved only once, while worldTime is 0.
	 */
	protected static void initSystemTime(ServerLevel level)
	{
		if (systemTime.equalsIgnoreCase("yes"))
		{
			tickScale = 72.0F;
			
			if (Side.getEffectiveSide() == Side.SERVER)
			{
				if (worldTime == 0L)
				{
					worldTime = level.getLevelData().getDayTime();
					worldData.setDirty(true);
				}
				
				GregorianCalendar date = new GregorianCalendar();
				// Whole days since baseTime in local wall-clock time (ZONE_OFFSET and DST_OFFSET are
				// added, as HOUR_OF_DAY below counts them), times 24000 ticks per day, less one day
				// because the days are counted from 1.
				long dayTicks = (((date.getTimeInMillis() - baseTime + date.get(Calendar.ZONE_OFFSET) + date.get(Calendar.DST_OFFSET)) / 86400000L + 1L) * 24000L) - 24000L;
				long seconds = date.get(Calendar.HOUR_OF_DAY) * 3600L + date.get(Calendar.MINUTE) * 60L + date.get(Calendar.SECOND);
				// Real seconds become ticks, minus 6000 to match the offset in getTickInDay. Noon
				// gives 43200/3.6 - 6000 = 6000, which displays as 12:00.
				long tickOfDay = Math.round(seconds / 3.6) - 6000L;
				level.setDayTime(dayTicks + tickOfDay);
				syncTime = (int)(dayTicks / 24000) + 1;
			}
		}
	}
	
	/**
	 * Every feature checks this, and any casing of "yes" counts.
	 */
	public static boolean isModEnabled()
	{
		return enabled.equalsIgnoreCase("yes");
	}
	
	/**
	 * False whenever system time is on, so a menu never stops the synced clock.
	 */
	public static boolean doesGuiPauseGame()
	{
		return doesGuiPauseGame.equalsIgnoreCase("yes") && !systemTime.equalsIgnoreCase("yes");
	}
	
	public static float getStarSize()
	{
		if (!isModEnabled() || isShaderActive())
		{
			return 0.05F;
		}
		else return starSize;
	}
	
	/**
	 * 0 with the sun up. Below the horizon it grows by 0.0125 per degree, up to 0.5 at -40. For
	 * example, -20 gives 0.25, which several brightness getters subtract.
	 */
	public static float getNighttimeModifier()
	{
		if (!isModEnabled() || isShaderActive())
		{
			return 0F;
		}
		else
		{
			float threshold = 0F;
			if (sunHeightAngle < threshold)
			{
				float f = -0.0125F * (sunHeightAngle - threshold);
				if (f > 0.5F)
				{
					f = 0.5F;
				}
				return f;
			}
			
			return 0F;
		}
	}
	
	/**
	 * Returns vanilla-like constants when brightness changes are off, the mod is off, or a shader
	 * pack is loaded. The getters below follow the same pattern.
	 */
	public static float getSkyColorMod() 
	{
		if (!modifySunBrightness.equalsIgnoreCase("yes") || !isModEnabled() || isShaderActive())
		{
			return 0.5F;
		}
		else return skyColorMod - getNighttimeModifier();
	}
	
	public static float getFogColorMod()
	{
		if (!modifySunBrightness.equalsIgnoreCase("yes") || !isModEnabled() || isShaderActive())
		{
			return 0.5F;
		}
		else return fogColorMod - getNighttimeModifier();
	}
	
	/**
	 * Rain blends the day fog toward grey and reaches the full blend at rain level 0.6. Rain 0.3
	 * takes channel 0 from 0.752 to 0.811. Thunder then dims the result by up to 15%.
	 */
	public static float getFogColorModDay(int pos)
	{
		if (!modifySunBrightness.equalsIgnoreCase("yes") || !isModEnabled() || isShaderActive())
		{
			if (pos == 0)
			{
				return 0.752F;
			}
			else if (pos == 1)
			{
				return 0.847F;
			}
			return 1.0F;
		}
		else 
		{
			float rain = mc.level.getRainLevel(1.0F);
			if (rain > 0.0F)
			{
				rain /= 0.6F;
				if (rain > 1F)
				{
					rain = 1F;
				}
				if (pos == 0)
				{
					rain = fogColorModDay[pos] - (fogColorModDay[pos] - 0.87F) * rain;
				}
				else if (pos == 1)
				{
					rain = fogColorModDay[pos] - (fogColorModDay[pos] - 0.95F) * rain;
				}
				else if (pos == 2)
				{
					rain = fogColorModDay[pos] - (fogColorModDay[pos] - 0.95F) * rain;
				}
				else
				{
					rain = fogColorModDay[pos];
				}
				float thunder = mc.level.getThunderLevel(1.0F);
				if (thunder > 0.0F)
				{
					rain *= (1.0F - 0.15F * thunder);
				}
				return rain;
			}
			return fogColorModDay[pos];
		}
	}
	
	public static float getFogColorModNight(int pos)
	{
		if (!darkerNights.equalsIgnoreCase("yes") || !isModEnabled() || isShaderActive())
		{
			if (pos == 2)
			{
				return 0.09F;
			}
			return 0.06F;
		}
		else return fogColorModNight[pos];
	}
	
	/**
	 * Sunrise colour strength falls linearly with rain and reaches 0 at rain level 0.6.
	 */
	public static float getSunriseSunsetColorsMod()
	{
		if (!isModEnabled() || isShaderActive())
		{
			return 0.4F;
		}
		
		float rain = mc.level.getRainLevel(1.0F);
		if (rain > 0.0F)
		{
			rain = 1.0F - rain / 0.6F;
			if (rain < 0.0F)
			{
				rain = 0.0F;
			}
			return colorsSunriseSunsetMod * rain;
		}
		return colorsSunriseSunsetMod;
	}
	
	public static float getCloudBrightnessMod()
	{
		if (!modifySunBrightness.equalsIgnoreCase("yes") || !isModEnabled() || isShaderActive())
		{
			return 0.5F;
		}
		else return cloudBrightnessMod - getNighttimeModifier();
	}
	
	public static float getCloudBrightnessMod2(int pos)
	{
		if (!darkerNights.equalsIgnoreCase("yes") || !isModEnabled() || isShaderActive())
		{
			if (pos == 2)
			{
				return 0.15F;
			}
			return 0.1F;
		}
		else return cloudBrightnessMod2[pos];
	}
	
	public static float getSunBrightnessMod()
	{
		if (!modifySunBrightness.equalsIgnoreCase("yes") || !isModEnabled() || isShaderActive())
		{
			return 0.2F;
		}
		else return sunBrightnessMod - getNighttimeModifier();
	}
	
	/**
	 * With moonlight on, moon brightness times moonBrightnessMod is added, faded by rain in the
	 * same way as the sunrise colours.
	 */
	public static float getNightBrightnessMod()
	{
		if (!darkerNights.equalsIgnoreCase("yes") || !isModEnabled() || isShaderActive())
		{
			return 0.2F;
		}
		else if (moonLight.equalsIgnoreCase("yes"))
		{
			float rain = mc.level.getRainLevel(1.0F);
			if (rain > 0.0F)
			{
				rain = 1.0F - rain / 0.6F;
				if (rain < 0.0F)
				{
					rain = 0.0F;
				}
			}
			else
			{
				rain = 1.0F;
			}
			return nightBrightnessMod + mc.level.getMoonBrightness() * moonBrightnessMod * rain;
		}
		return nightBrightnessMod;
	}
	
	/**
	 * Unlike most getters here, the two star brightness getters do not check for a loaded shader
	 * pack, and they pass the caller's value through when disabled.
	 */
	public static float getStarBrightnessMod(float defaultValue)
	{
		if (!modifyStarBrightness.equalsIgnoreCase("yes") || !isModEnabled())
		{
			return defaultValue;
		}
		else return starBrightnessMod - getNighttimeModifier();
	}
	
	public static float getStarBrightnessMod2(float defaultValue)
	{
		if (!modifyStarBrightness.equalsIgnoreCase("yes") || !isModEnabled())
		{
			return defaultValue;
		}
		else return starBrightnessMod2;
	}
	
	/**
	 * Looks up one of four lightmap factors by name, in any casing. When disabled, the known names
	 * get fixed values, and an unknown name falls through to the configured lookup and returns 0.
	 */
	public static float getLightmapMod(String name)
	{
		if (!darkerNights.equalsIgnoreCase("yes") || !isModEnabled() || isShaderActive())
		{
			if (name.equalsIgnoreCase("updateLightmap1L"))
			{
				return 0.95F;
			}
			else if (name.equalsIgnoreCase("updateLightmap1R"))
			{
				return 0.05F;
			}
			else if (name.equalsIgnoreCase("updateLightmap2L"))
			{
				return 0.75F;
			}
			else if (name.equalsIgnoreCase("updateLightmap2R"))
			{
				return 0.04F;
			}
		}
		if (name.equalsIgnoreCase("updateLightmap1L"))
		{
			return updateLightmap1L;
		}
		else if (name.equalsIgnoreCase("updateLightmap1R"))
		{
			return updateLightmap1R;
		}
		else if (name.equalsIgnoreCase("updateLightmap2L"))
		{
			return updateLightmap2L;
		}
		else if (name.equalsIgnoreCase("updateLightmap2R"))
		{
			return updateLightmap2R;
		}
		return 0F;
	}
	
	public static int getSnowRainLightColor(BlockAndTintGetter level, BlockPos pos)
	{
		int lightColor = LevelRenderer.getLightColor(level, level.getBlockState(pos), pos);

		if (!darkerNights.equalsIgnoreCase("yes") || !isModEnabled() || isShaderActive())
		{
			return lightColor;
		}
		return lightColor;
	}
	
	/**
	 * Sets the shader colour before the sun is drawn, with alpha fading by rain. pos -1 resets the
	 * colour to white.
	 */
	private static void doSunTint(float partialTicks, int pos)
	{
		if (!tintCelestials.equalsIgnoreCase("yes") || !isModEnabled())
		{
		}
		else
		{
			float rainFactor = 1.0F - mc.level.getRainLevel(partialTicks);
			if (pos == 1)
			{
				if (sunHeightAngle < 30.0f)
				{
					//approximate solution, not really good, but good enough
					float sunHeight = sunHeightAngle / 180.0f;
					// f is 1 at elevation 0, giving exactly sunColorTinted, and falls to 0 near 30
					// degrees, giving the untinted orange used above 30. The two branches
					// therefore meet without a jump.
					float f = (1.0F - ((float)(Math.sin(sunHeight * Math.PI * 2.0) * 2.0 + -0.7F))) / 1.7F;
					
					if (f < 0.0f)
					{
						f = 0.0f;
					}
					else if (f > 1.0f) 
					{
						f = 1.0f;
					}
					float r = (1.0f - sunColorTinted[0]) * f;
					float g = (0.5f - sunColorTinted[1]) * f;
					float b = (0.0f - sunColorTinted[2]) * f;
					
					RenderSystem.setShaderColor(1.0f - r, 0.5f - g, 0.0f - b, rainFactor);
				}
				else
				{
					RenderSystem.setShaderColor(1.0F, 0.5F, 0.0F, rainFactor);
				}
			}
			else if (pos == -1)
			{
				RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, rainFactor);
			}
		}
	}
	
	private static void doMoonTint(float partialTicks, int pos)
	{
		if (!tintCelestials.equalsIgnoreCase("yes") || !isModEnabled())
		{
		}
		else
		{
			float rainFactor = 1.0F - mc.level.getRainLevel(partialTicks);
			if (pos == 1)
			{
				if (sunHeightAngle > -30.0F)
				{
					//approximate solution, not really good, but good enough
					float sunHeight = -sunHeightAngle / 180.0f;
					// Mirrors the sun tint. Elevation 0 gives f = 1, exactly moonColorTinted, and
					// -30 gives f = 0, the plain moon colour.
					float f = (1.0F - ((float)(Math.sin(sunHeight * Math.PI * 2.0) * 2.0 + 0.25F))) / 0.75F;
					
					if (f < 0.0f)
					{
						f = 0.0f;
					}
					else if (f > 1.0f) 
					{
						f = 1.0f;
					}
					float r = (1.0f - moonColorTinted[0]) * f;
					float g = (0.95f - moonColorTinted[1]) * f;
					float b = (0.9f - moonColorTinted[2]) * f;
					
					RenderSystem.setShaderColor(1.0f - r, 0.95f - g, 0.9f - b, rainFactor);
				}
				else
				{
					RenderSystem.setShaderColor(1.0F, 0.95F, 0.9F, rainFactor);
				}
			}
			else if (pos == -1)
			{
				RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, rainFactor);
			}
		}
	}
	
	/**
	 * Grows the sun up to 1.5 times near or below the horizon. Size 10 gives 15 at elevation 0 and
	 * 10 from 30 degrees up.
	 */
	public static float getSunSize()
	{
		if (!isModEnabled())
		{
			return 15F;
		}
		if (!scalingSunSize.equalsIgnoreCase("yes") || sunHeightAngle >= 30.0f)
		{
			return sunSize;
		}
		
		//approximate solution, not really good, but good enough
		float sunHeight = sunHeightAngle / 180.0f;
		float f = (1.0F - ((float)(Math.sin(sunHeight * Math.PI * 2.0) * 2.0 + -0.7F))) / 1.7F;
		
		if (f < 0.0f)
		{
			f = 0.0f;
		}
		else if (f > 1.0f) 
		{
			f = 1.0f;
		}
		return sunSize * (1.0f + f * 0.5f);	
	}
	
	/**
	 * Uses the same curve with the elevation's sign flipped, so the moon is largest while the sun
	 * is near or above the horizon.
	 */
	public static float getMoonSize()
	{
		if (!isModEnabled())
		{
			return 15F;
		}
		if (!scalingSunSize.equalsIgnoreCase("yes") || sunHeightAngle <= -30.0f)
		{
			return moonSize;
		}
		
		//approximate solution, not really good, but good enough
		float sunHeight = -sunHeightAngle / 180.0f;
		float f = (1.0F - ((float)(Math.sin(sunHeight * Math.PI * 2.0) * 2.0 + -0.7F))) / 1.7F;
		
		if (f < 0.0f)
		{
			f = 0.0f;
		}
		else if (f > 1.0f) 
		{
			f = 1.0f;
		}
		return moonSize * (1.0f + f * 0.5f);
	}
	
	/**
	 * A blank sun replaces the vanilla sun when a shader pack is active, and replaces the round
	 * sun only when hiding is configured.
	 */
	public static ResourceLocation getSunTexture()
	{
		if (!roundCelestials.equalsIgnoreCase("yes") || !isModEnabled())
		{
			if (isShaderActive())
			{
				return newSunBlank;
			}
			return locationSunPng;
		}
		else
		{
			if (isShaderActive() && hideSunTexture.equalsIgnoreCase("yes"))
			{
				return newSunBlank;
			}
			if (sunTexture == 1)
			{
				return newSunPng;
			}
			return newSun2Png;
		}
	}
	
	/**
	 * Round moon phases apply only with the mod on. A loaded shader pack forces the second
	 * texture.
	 */
	public static ResourceLocation getMoonTexture()
	{
		if (roundCelestials.equalsIgnoreCase("yes") && isModEnabled())
		{
			if (isShaderActive() || moonTexture != 1)
			{
				return newMoonPhases2Png;
			}
			return newMoonPhasesPng;
		}
		return locationMoonPhasesPng;
	}
	
	public static ResourceLocation getCloudTexture()
	{
		if (!modifyClouds.equalsIgnoreCase("yes") || !isModEnabled() || isShaderActive())
		{
			return locationCloudsPng;
		}
		else
		{
			return newClouds[5];
		}
	}
	
	/**
	 * index must be 0 to 3, matching the layout of the range arrays.
	 */
	public static int getThunderDurationRange(int index)
	{
		if (isModEnabled())
		{
			return thunderDurationRange[index];
		}
		return thunderDurationRangeDefault[index];
	}
	
	public static int getRainDurationRange(int index)
	{
		if (isModEnabled())
		{
			return rainDurationRange[index];
		}
		return rainDurationRangeDefault[index];
	}
	
	public static void setParticleWaterColor(DripParticle particle) 
	{
		particle.setColor(0.49F, 0.5F, 0.54F);
	}
	
	public static float getParticleWaterAlpha() 
	{
		return 0.5F;
		
	}
	
	public static String SimpleDateFormat() 
	{
		return "d/M/yyyy H:mm";
	}
	
	public static boolean hasSerene()
	{
		return hasSerene;
	}

	public static Object getSerene()
	{
		return serene;
	}

	/**
	 * Ticks in one third of a season. 91.25 days gives 24000 × 91.25 / 3 = 730000.
	 */
	public static int getSubSeasonDuration(int duration)
	{
		return (int)(24000.0F * getSeasonLength(duration) / 3);
	}

	public static boolean hasShadersModCore()
	{
		return hasShadersModCore;
	}

	public static boolean isShaderActive()
	{
		return hasShadersModCore && Shaders.shaderPackLoaded;
	}

	/**
	 * These arrays are returned directly, so any write by a caller changes them for every later
	 * caller.
	 */
	protected static float[] sunPosModelViewDefault = {0F, 100F, 0F, 0F};
	protected static float[] moonPosModelViewDefault = {0F, -100F, 0F, 0F};
	protected static float[] sunPosModelView = {0F, 0.001F, 0F, 0F};
	protected static float[] moonPosModelView = {0F, -0.001F, 0F, 0F};

	/**
	 * pos 1 selects the moon vector and any other value the sun vector. With the mod off, the ±100
	 * defaults are returned.
	 */
	public static float[] getTiltedPosModelView(int pos)
	{
		if (!isModEnabled())
		{
			if (pos == 1) 
			{
				return moonPosModelViewDefault;
			}
			return sunPosModelViewDefault;
		}
		else
		{
			if (pos == 1)
			{
				return moonPosModelView;
			}
			return sunPosModelView;
		}
	}

	/**
	 * Tilts the shadow view by the seasonal tilt about X, flipping the sign when sunAngle passes
	 * 0.5.
	 */
	public static void patchShadowTilt(PoseStack matrixStack, float sunAngle)
	{
		if (!isModEnabled()) return;

		if (sunAngle <= 0.5D) 
		{
			matrixStack.mulPose(Axis.XP.rotationDegrees(-(float)seasonalTilt));
		}
		else 
		{
			matrixStack.mulPose(Axis.XP.rotationDegrees((float)seasonalTilt));
		}
	}

	/**
	 * Adds the seasonal tilt to the shader's sun path rotation, with the sign flipping when
	 * sunAngle passes 0.5. Without the shader mod the result is 0.
	 */
	public static float getTiltedSunPathRotation(float sunAngle)
	{
		if (!isModEnabled())
		{
			if (hasShadersModCore) 
			{
				return Shaders.sunPathRotation;
			}
			return 0F;
		}
		else
		{
			if (hasShadersModCore) 
			{
				if (sunAngle <= 0.5D) 
				{
					return Shaders.sunPathRotation - (float)seasonalTilt;
				}
				else 
				{
					return Shaders.sunPathRotation + (float)seasonalTilt;
				}
			}
			return 0F;
		}
	}
}
