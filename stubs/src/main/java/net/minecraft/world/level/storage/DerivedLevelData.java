// Stand-in for Minecraft's DerivedLevelData: the Nether's and End's view of the overworld's data; its setters do nothing.
package net.minecraft.world.level.storage;

public class DerivedLevelData implements ServerLevelData {
	private final ServerLevelData wrapped;

	/**
	 * Minecraft's constructor also takes the world data, used for game type and difficulty; this
	 * stub wraps only the level data.
	 */
	public DerivedLevelData(ServerLevelData wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public long getDayTime() {
		return wrapped.getDayTime();
	}

	@Override
	public long getGameTime() {
		return wrapped.getGameTime();
	}

	@Override
	public boolean isRaining() {
		return wrapped.isRaining();
	}

	@Override
	public boolean isThundering() {
		return wrapped.isThundering();
	}

	@Override
	public int getClearWeatherTime() {
		return wrapped.getClearWeatherTime();
	}

	@Override
	public int getRainTime() {
		return wrapped.getRainTime();
	}

	@Override
	public int getThunderTime() {
		return wrapped.getThunderTime();
	}

	@Override
	public void setDayTime(long dayTime) {
	}

	@Override
	public void setGameTime(long gameTime) {
	}

	@Override
	public void setClearWeatherTime(int time) {
	}

	@Override
	public void setRainTime(int time) {
	}

	@Override
	public void setThunderTime(int time) {
	}

	@Override
	public void setRaining(boolean raining) {
	}

	@Override
	public void setThundering(boolean thundering) {
	}
}
