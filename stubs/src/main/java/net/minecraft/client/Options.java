// Stand-in for Minecraft's Options: the few client options the mod reads, held in memory.
package net.minecraft.client;

public class Options {
	public String languageCode = "en_us";

	private final OptionInstance<Integer> guiScale = new OptionInstance<>(0);
	private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);
	private final OptionInstance<Boolean> reducedDebugInfo = new OptionInstance<>(false);
	private final OptionInstance<Boolean> forceUnicodeFont = new OptionInstance<>(false);

	public OptionInstance<Integer> guiScale() {
		return guiScale;
	}

	public OptionInstance<Integer> renderDistance() {
		return renderDistance;
	}

	public OptionInstance<Boolean> reducedDebugInfo() {
		return reducedDebugInfo;
	}

	public OptionInstance<Boolean> forceUnicodeFont() {
		return forceUnicodeFont;
	}

	public int getEffectiveRenderDistance() {
		// Minecraft caps this by the server's render distance when one is known; here it is the
		// option alone.
		return renderDistance.get();
	}
}
