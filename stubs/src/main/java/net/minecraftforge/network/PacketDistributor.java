// Stand-in for Forge's PacketDistributor: where a message goes (the server, one player, all players).
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/**
 * Only SERVER, PLAYER and ALL. Forge has more targets, such as tracking and dimension ones.
 */
public class PacketDistributor<T> {
	public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER);
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);
	public static final PacketDistributor<Void> ALL = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);

	private final NetworkDirection direction;

	private PacketDistributor(NetworkDirection direction) {
		this.direction = direction;
	}

	public NetworkDirection getDirection() {
		return direction;
	}

	public PacketTarget noArg() {
		return new PacketTarget(this, null);
	}

	public PacketTarget with(T argument) {
		return new PacketTarget(this, argument);
	}

	public static final class PacketTarget {
		private final PacketDistributor<?> distributor;
		private final Object argument;

		private PacketTarget(PacketDistributor<?> distributor, Object argument) {
			this.distributor = distributor;
			this.argument = argument;
		}

		public PacketDistributor<?> getDistributor() {
			return distributor;
		}

		public Object getArgument() {
			return argument;
		}
	}
}
