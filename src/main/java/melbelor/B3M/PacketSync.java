/*
 * Carries the mod's settings from server to client in one of two forms: a full snapshot of every
 * option, number and array, or just the raw time multiplier. On the sending side the packet holds
 * only its type; encode reads the live B3M_Core fields through the current... methods, decode
 * rebuilds length-prefixed arrays, and handle queues handleSync on the main thread, where the
 * apply... methods write the values back by position. apply... reads fixed indexes rather than
 * names, so both ends must list the same fields in the same count and order. handleSync's
 * system-time override has to run after the floats are applied.
 */
package melbelor.B3M;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Server to client settings sync. Encoding reads the B3M_Core values at send time; the client
 * handler writes the received values back into B3M_Core.
 */
public class PacketSync {

	private static Logger logger = LogManager.getLogger("B3M PacketSync");

	/**
	 * 1 carries every setting, 2 only the raw time multiplier set by setTimeMultiplierRaw.
	 */
	private int syncType = 1;

	// Received values; the arrays keep the order of the current... methods below.
	private int timeMultiplierRaw;
	private long startDate;
	private String[] options;
	private int[] ints;
	private float[] floats;
	private float[][] floatArrays;
	private int[][] intArrays;

	/**
	 * Only 1 and 2 carry data. Any other type encodes just the type itself, decodes with every
	 * value field left unset, and is logged as unknown on arrival.
	 */
	public PacketSync(int syncType) {
		this.syncType = syncType;
	}

	/**
	 * Wire layout for type 1: the start date as a long, then options, ints, floats, float arrays
	 * and int arrays, each preceded by its count; every inner array of the two nested groups
	 * carries its own length too. Type 2 is one int after the type.
	 */
	public static void encode(PacketSync data, FriendlyByteBuf packetBuffer) {
		packetBuffer.writeInt(data.syncType);
		if(data.syncType == 2) {
			// The temporary multiplier goes out; on the client it reaches B3M_Core only through
			// setScaleRaw.
			packetBuffer.writeInt(B3M_Core.timeMultiplierTemp);
		} else if(data.syncType == 1) {
			packetBuffer.writeLong(B3M_Core.startDate);
			String[] options = currentOptions();
			packetBuffer.writeInt(options.length);
			for(String option : options) packetBuffer.writeUtf(option);
			// writeInts writes the count and then each value, the layout readInts expects in
			// decode.
			writeInts(packetBuffer, currentInts());
			float[] floats = currentFloats();
			packetBuffer.writeInt(floats.length);
			for(float f : floats) packetBuffer.writeFloat(f);
			float[][] floatArrays = currentFloatArrays();
			packetBuffer.writeInt(floatArrays.length);
			for(float[] array : floatArrays) {
				packetBuffer.writeInt(array.length);
				for(float f : array) packetBuffer.writeFloat(f);
			}
			int[][] intArrays = currentIntArrays();
			packetBuffer.writeInt(intArrays.length);
			for(int[] array : intArrays) writeInts(packetBuffer, array);
		}
	}

	/**
	 * Reads in exactly the order encode wrote. Every array is sized from the count read just
	 * before it, so any entry count decodes; only the apply... step depends on how many entries
	 * arrived.
	 */
	public static PacketSync decode(FriendlyByteBuf packetBuffer) {
		PacketSync packet = new PacketSync(packetBuffer.readInt());
		if(packet.syncType == 2) {
			packet.timeMultiplierRaw = packetBuffer.readInt();
		} else if(packet.syncType == 1) {
			packet.startDate = packetBuffer.readLong();
			packet.options = new String[packetBuffer.readInt()];
			for(int i = 0; i < packet.options.length; i++) packet.options[i] = packetBuffer.readUtf();
			packet.ints = readInts(packetBuffer);
			packet.floats = readFloats(packetBuffer);
			packet.floatArrays = new float[packetBuffer.readInt()][];
			for(int i = 0; i < packet.floatArrays.length; i++) packet.floatArrays[i] = readFloats(packetBuffer);
			packet.intArrays = new int[packetBuffer.readInt()][];
			for(int i = 0; i < packet.intArrays.length; i++) packet.intArrays[i] = readInts(packetBuffer);
		}
		return packet;
	}

	public static void handle(PacketSync packet, CustomPayloadEvent.Context context) {
		// Runs on the main thread, like the sync request.
		context.enqueueWork(() -> handleSync(packet));
		// Set right after queueing, so the packet counts as handled before handleSync has run;
		// B3M_Core changes only when the queued task runs.
		context.setPacketHandled(true);
	}

	private static void handleSync(PacketSync packet) {
		if(packet.syncType == 2) {
			B3M_Core.setScaleRaw(packet.timeMultiplierRaw);
		} else if(packet.syncType == 1) {
			B3M_Core.startDate = packet.startDate;
			applyOptions(packet.options);
			applyInts(packet.ints);
			// This sets tickScale to the sender's value. The system-time check below then replaces
			// it with 72 when systemTime is yes, so that check has to stay after this call.
			applyFloats(packet.floats);
			applyFloatArrays(packet.floatArrays);
			applyIntArrays(packet.intArrays);
			// A client with system time on runs one world tick per 72 game ticks, as
			// initSystemTime sets it.
			if(B3M_Core.systemTime.equalsIgnoreCase("yes")) B3M_Core.tickScale = 72.0F;
		} else {
			// Reached for any type other than 1 or 2; nothing in B3M_Core changes.
			logger.error("Unknown sync type " + packet.syncType);
		}
	}

	// Each current... method and its apply... method list the same fields in the same order.

	private static String[] currentOptions() {
		// Twenty-three option strings; applyOptions assigns them by these same positions.
		return new String[] {B3M_Core.enabled, B3M_Core.systemTime, B3M_Core.startOnDawn, B3M_Core.variableSunDeclination, B3M_Core.daylightSaving,
			B3M_Core.sereneSeasonControl, B3M_Core.resetWeatherAfterSleep, B3M_Core.roundCelestials, B3M_Core.tintCelestials, B3M_Core.hideSunTexture,
			B3M_Core.moonLight, B3M_Core.darkerNights, B3M_Core.scalingSunSize, B3M_Core.modifySunBrightness, B3M_Core.modifyStarBrightness,
			B3M_Core.modifyClouds, B3M_Core.hideSeed, B3M_Core.doesGuiPauseGame, B3M_Core.showClock, B3M_Core.showDay,
			B3M_Core.showDayOfYear, B3M_Core.showDate, B3M_Core.showTimeLabel};
	}

	/**
	 * Reads positions 0 to 22 without checking the length, so the received array needs all 23
	 * entries; any entries past them are ignored.
	 */
	private static void applyOptions(String[] o) {
		int i = 0;
		B3M_Core.enabled = o[i++];
		B3M_Core.systemTime = o[i++];
		B3M_Core.startOnDawn = o[i++];
		B3M_Core.variableSunDeclination = o[i++];
		B3M_Core.daylightSaving = o[i++];
		B3M_Core.sereneSeasonControl = o[i++];
		B3M_Core.resetWeatherAfterSleep = o[i++];
		B3M_Core.roundCelestials = o[i++];
		B3M_Core.tintCelestials = o[i++];
		B3M_Core.hideSunTexture = o[i++];
		B3M_Core.moonLight = o[i++];
		B3M_Core.darkerNights = o[i++];
		B3M_Core.scalingSunSize = o[i++];
		B3M_Core.modifySunBrightness = o[i++];
		B3M_Core.modifyStarBrightness = o[i++];
		B3M_Core.modifyClouds = o[i++];
		B3M_Core.hideSeed = o[i++];
		B3M_Core.doesGuiPauseGame = o[i++];
		B3M_Core.showClock = o[i++];
		B3M_Core.showDay = o[i++];
		B3M_Core.showDayOfYear = o[i++];
		B3M_Core.showDate = o[i++];
		B3M_Core.showTimeLabel = o[i++];
	}

	/**
	 * Nine values. timeMultiplierTemp travels here as well as in type 2, so a full sync also sets
	 * it to the server's value.
	 */
	private static int[] currentInts() {
		return new int[] {B3M_Core.timeMultiplier, B3M_Core.timeMultiplierTemp, B3M_Core.startYear, B3M_Core.sunTexture, B3M_Core.moonTexture,
			B3M_Core.horizontalPixel, B3M_Core.verticalPixel, B3M_Core.textSize, B3M_Core.f3Mode};
	}

	/**
	 * Needs at least the nine entries currentInts sends; anything past the ninth is ignored.
	 */
	private static void applyInts(int[] v) {
		int i = 0;
		B3M_Core.timeMultiplier = v[i++];
		B3M_Core.timeMultiplierTemp = v[i++];
		B3M_Core.startYear = v[i++];
		B3M_Core.sunTexture = v[i++];
		B3M_Core.moonTexture = v[i++];
		B3M_Core.horizontalPixel = v[i++];
		B3M_Core.verticalPixel = v[i++];
		B3M_Core.textSize = v[i++];
		B3M_Core.f3Mode = v[i++];
	}

	/**
	 * Twenty-one values. Unlike the config file, both halves of each lightmap pair are sent, so
	 * the client gets L and R exactly, not L recomputed as 1 minus R.
	 */
	private static float[] currentFloats() {
		return new float[] {B3M_Core.tickScale, B3M_Core.dawnSunAngle, B3M_Core.sunTilt, B3M_Core.seasonLength, B3M_Core.latitude,
			B3M_Core.localOffset, B3M_Core.sunSize, B3M_Core.moonSize, B3M_Core.skyColorMod, B3M_Core.fogColorMod,
			B3M_Core.sunBrightnessMod, B3M_Core.moonBrightnessMod, B3M_Core.nightBrightnessMod, B3M_Core.starBrightnessMod, B3M_Core.starBrightnessMod2,
			B3M_Core.colorsSunriseSunsetMod, B3M_Core.cloudBrightnessMod, B3M_Core.updateLightmap1L, B3M_Core.updateLightmap1R, B3M_Core.updateLightmap2L,
			B3M_Core.updateLightmap2R};
	}

	private static void applyFloats(float[] v) {
		int i = 0;
		B3M_Core.tickScale = v[i++];
		B3M_Core.dawnSunAngle = v[i++];
		B3M_Core.sunTilt = v[i++];
		B3M_Core.seasonLength = v[i++];
		B3M_Core.latitude = v[i++];
		B3M_Core.localOffset = v[i++];
		B3M_Core.sunSize = v[i++];
		B3M_Core.moonSize = v[i++];
		B3M_Core.skyColorMod = v[i++];
		B3M_Core.fogColorMod = v[i++];
		B3M_Core.sunBrightnessMod = v[i++];
		B3M_Core.moonBrightnessMod = v[i++];
		B3M_Core.nightBrightnessMod = v[i++];
		B3M_Core.starBrightnessMod = v[i++];
		B3M_Core.starBrightnessMod2 = v[i++];
		B3M_Core.colorsSunriseSunsetMod = v[i++];
		B3M_Core.cloudBrightnessMod = v[i++];
		B3M_Core.updateLightmap1L = v[i++];
		B3M_Core.updateLightmap1R = v[i++];
		B3M_Core.updateLightmap2L = v[i++];
		B3M_Core.updateLightmap2R = v[i++];
	}

	/**
	 * Five arrays sent whole with their own lengths, unlike the config file, which keeps only
	 * channel 0 of the two night arrays.
	 */
	private static float[][] currentFloatArrays() {
		return new float[][] {B3M_Core.cloudBrightnessMod2, B3M_Core.fogColorModNight, B3M_Core.fogColorModDay, B3M_Core.sunColorTinted, B3M_Core.moonColorTinted};
	}

	private static void applyFloatArrays(float[][] v) {
		// Copied into the existing arrays, so references to them stay valid.
		float[][] targets = currentFloatArrays();
		// Copies only the shorter of the two lengths: a received array of 2 into a target of 3
		// fills indexes 0 and 1 and leaves index 2 as it was, and extra received values are
		// dropped. The loop runs over the targets, so all five arrays must have arrived.
		for(int i = 0; i < targets.length; i++) System.arraycopy(v[i], 0, targets[i], 0, Math.min(v[i].length, targets[i].length));
	}

	private static int[][] currentIntArrays() {
		return new int[][] {B3M_Core.thunderDurationRange, B3M_Core.rainDurationRange};
	}

	/**
	 * Same length rule as applyFloatArrays. The thunder and rain range arrays are filled in place,
	 * never replaced.
	 */
	private static void applyIntArrays(int[][] v) {
		int[][] targets = currentIntArrays();
		for(int i = 0; i < targets.length; i++) System.arraycopy(v[i], 0, targets[i], 0, Math.min(v[i].length, targets[i].length));
	}

	private static void writeInts(FriendlyByteBuf packetBuffer, int[] values) {
		packetBuffer.writeInt(values.length);
		for(int value : values) packetBuffer.writeInt(value);
	}

	/**
	 * The count comes from the buffer, so the array is sized by what the sender wrote, not by what
	 * the apply... methods expect.
	 */
	private static int[] readInts(FriendlyByteBuf packetBuffer) {
		int[] values = new int[packetBuffer.readInt()];
		for(int i = 0; i < values.length; i++) values[i] = packetBuffer.readInt();
		return values;
	}

	private static float[] readFloats(FriendlyByteBuf packetBuffer) {
		float[] values = new float[packetBuffer.readInt()];
		for(int i = 0; i < values.length; i++) values[i] = packetBuffer.readFloat();
		return values;
	}

}
