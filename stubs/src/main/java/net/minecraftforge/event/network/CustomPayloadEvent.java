// Stand-in for Forge's CustomPayloadEvent: only its Context, handed to message handlers.
package net.minecraftforge.event.network;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.network.NetworkDirection;

public class CustomPayloadEvent extends Event {
	public static class Context {
		private final NetworkDirection direction;
		private final ServerPlayer sender;
		private final Consumer<Runnable> mainThread;
		private boolean packetHandled;

		/** mainThread runs (or queues) work on the receiving side's main thread. */
		public Context(NetworkDirection direction, ServerPlayer sender, Consumer<Runnable> mainThread) {
			this.direction = direction;
			this.sender = sender;
			this.mainThread = mainThread;
		}

		public NetworkDirection getDirection() {
			return direction;
		}

		/** The sending player for messages to the server, else null. */
		public ServerPlayer getSender() {
			return sender;
		}

		/**
		 * Returns nothing, where Forge's enqueueWork returns a CompletableFuture; the work runs
		 * wherever mainThread puts it.
		 */
		public void enqueueWork(Runnable work) {
			mainThread.accept(work);
		}

		public void setPacketHandled(boolean packetHandled) {
			this.packetHandled = packetHandled;
		}

	}
}
