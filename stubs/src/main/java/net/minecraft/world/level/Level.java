// Stand-in for Minecraft's Level: a dimension's clock, weather levels, game rules and light, without blocks or chunks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.storage.LevelData;

public abstract class Level implements LevelAccessor, BlockAndTintGetter {
	public static final ResourceLocation DIMENSION_REGISTRY = new ResourceLocation("dimension");
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION_REGISTRY, new ResourceLocation("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION_REGISTRY, new ResourceLocation("the_nether"));
	public static final ResourceKey<Level> END = ResourceKey.create(DIMENSION_REGISTRY, new ResourceLocation("the_end"));

	public final RandomSource random = RandomSource.create();
	public float oRainLevel;
	public float rainLevel;
	public float oThunderLevel;
	public float thunderLevel;

	private final LevelData levelData;
	private final ResourceKey<Level> dimension;
	private final DimensionType dimensionType;
	private final boolean isClientSide;
	/**
	 * A fresh GameRules per Level, so rules read from PrimaryLevelData are not seen here;
	 * Minecraft's Level returns its level data's rules.
	 */
	private final GameRules gameRules = new GameRules();
	private final ChunkSource chunkSource = new ChunkSource(new LevelLightEngine(this));

	protected Level(LevelData levelData, ResourceKey<Level> dimension, DimensionType dimensionType, boolean isClientSide) {
		this.levelData = levelData;
		this.dimension = dimension;
		this.dimensionType = dimensionType;
		this.isClientSide = isClientSide;
	}

	@Override
	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public DimensionType dimensionType() {
		return dimensionType;
	}

	public LevelData getLevelData() {
		return levelData;
	}

	@Override
	public boolean isClientSide() {
		return isClientSide;
	}

	/** Null on the client. */
	public MinecraftServer getServer() {
		return null;
	}

	public GameRules getGameRules() {
		return gameRules;
	}

	public long getDayTime() {
		return levelData.getDayTime();
	}

	public long getGameTime() {
		return levelData.getGameTime();
	}

	public float getRainLevel(float partialTick) {
		return Mth.lerp(partialTick, oRainLevel, rainLevel);
	}

	public float getThunderLevel(float partialTick) {
		return Mth.lerp(partialTick, oThunderLevel, thunderLevel) * getRainLevel(partialTick);
	}

	public boolean isRaining() {
		return getRainLevel(1.0f) > 0.2f;
	}

	/**
	 * Checks only the thunder level, where Minecraft also needs sky light and no ceiling, so this
	 * stub's Nether and End can report thunder.
	 */
	public boolean isThundering() {
		return getThunderLevel(1.0f) > 0.9f;
	}

	public float getTimeOfDay(float partialTick) {
		return dimensionType.timeOfDay(getDayTime());
	}

	public float getMoonBrightness() {
		return DimensionType.MOON_BRIGHTNESS_PER_PHASE[dimensionType.moonPhase(getDayTime())];
	}

	public ChunkSource getChunkSource() {
		return chunkSource;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return BlockState.AIR;
	}

	/** Sky light is 15 wherever the dimension has a sky, block light is 0. */
	@Override
	public int getBrightness(LightLayer layer, BlockPos pos) {
		return layer == LightLayer.SKY && dimensionType.hasSkyLight() ? 15 : 0;
	}
}
