// Stand-in for Minecraft's ClientboundGameEventPacket: a game event (weather change) with one float parameter.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/**
 * Typed for any listener here; Minecraft's packet is a Packet<ClientGamePacketListener>.
 */
public class ClientboundGameEventPacket implements Packet<Object> {
	public static final Type START_RAINING = new Type(1, "START_RAINING");
	public static final Type STOP_RAINING = new Type(2, "STOP_RAINING");
	public static final Type RAIN_LEVEL_CHANGE = new Type(7, "RAIN_LEVEL_CHANGE");
	public static final Type THUNDER_LEVEL_CHANGE = new Type(8, "THUNDER_LEVEL_CHANGE");

	private final Type event;
	private final float param;

	public ClientboundGameEventPacket(Type event, float param) {
		this.event = event;
		this.param = param;
	}

	@Override
	public String toString() {
		return "GameEvent[" + event + ", " + param + "]";
	}

	public static class Type {
		private final int id;
		private final String name;

		private Type(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
