// Stand-in for Forge's SimpleChannel: delivers messages inside the process, through a real
// encode and decode, to the handler registered for the message class.
package net.minecraftforge.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Each send is handled inside this process instead of going over a connection. PLAYER ignores its
 * player and handles the message once, ALL handles it once per player of the current server, and
 * every handler runs on the calling thread. The protocol version is never checked. Forge instead
 * sends to the chosen players' connections, and its consumerMainThread queues the handler onto the
 * main thread.
 */
public class SimpleChannel {
	private final ResourceLocation name;
	private final int protocolVersion;
	private final Map<Class<?>, MessageBuilder<?>> messages = new ConcurrentHashMap<>();

	SimpleChannel(ResourceLocation name, int protocolVersion) {
		this.name = name;
		this.protocolVersion = protocolVersion;
	}

	public ResourceLocation getName() {
		return name;
	}

	public <MSG> MessageBuilder<MSG> messageBuilder(Class<MSG> type, NetworkDirection direction) {
		return new MessageBuilder<>(this, type, direction);
	}

	/**
	 * SERVER: handled once with the server player whose id equals the client player's id as sender,
	 * work on the server thread (throws when there is no server). PLAYER: once for that player; ALL:
	 * once for each player of the current server (none without a server); both with no sender and
	 * the work queued on the client (run at once when there is no Minecraft instance).
	 */
	public <MSG> void send(MSG message, PacketDistributor.PacketTarget target) {
		@SuppressWarnings("unchecked")
		MessageBuilder<MSG> registered = (MessageBuilder<MSG>) messages.get(message.getClass());
		if (registered == null) throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on channel " + name);
		NetworkDirection direction = target.getDistributor().getDirection();
		if (registered.direction != null && registered.direction != direction) {
			throw new IllegalArgumentException("Message " + message.getClass().getName() + " is " + registered.direction + ", cannot be sent " + direction);
		}
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (target.getDistributor() == PacketDistributor.SERVER) {
			if (server == null) throw new IllegalStateException("Not connected to a server");
			deliver(registered, message, new CustomPayloadEvent.Context(direction, findSender(server), server::executeBlocking));
		} else if (target.getDistributor() == PacketDistributor.PLAYER) {
			deliver(registered, message, new CustomPayloadEvent.Context(direction, null, SimpleChannel::runOnClient));
		} else if (server != null) {
			int players = server.getPlayerList().getPlayers().size();
			for (int i = 0; i < players; i++) {
				deliver(registered, message, new CustomPayloadEvent.Context(direction, null, SimpleChannel::runOnClient));
			}
		}
	}

	private static ServerPlayer findSender(MinecraftServer server) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft == null || minecraft.player == null) return null;
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			if (player.getId() == minecraft.player.getId()) return player;
		}
		return null;
	}

	private static void runOnClient(Runnable work) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft == null) work.run();
		else minecraft.execute(work);
	}

	private static <MSG> void deliver(MessageBuilder<MSG> registered, MSG message, CustomPayloadEvent.Context context) {
		FriendlyByteBuf buffer = new FriendlyByteBuf();
		registered.encoder.accept(message, buffer);
		MSG received = registered.decoder.apply(buffer);
		registered.handler.accept(received, context);
	}

	public static class MessageBuilder<MSG> {
		private final SimpleChannel channel;
		private final Class<MSG> type;
		private final NetworkDirection direction;
		private BiConsumer<MSG, FriendlyByteBuf> encoder;
		private Function<FriendlyByteBuf, MSG> decoder;
		private BiConsumer<MSG, CustomPayloadEvent.Context> handler;

		private MessageBuilder(SimpleChannel channel, Class<MSG> type, NetworkDirection direction) {
			this.channel = channel;
			this.type = type;
			this.direction = direction;
		}

		public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
			this.encoder = encoder;
			return this;
		}

		public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
			this.decoder = decoder;
			return this;
		}

		public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, CustomPayloadEvent.Context> handler) {
			this.handler = handler;
			return this;
		}

		public void add() {
			if (encoder == null || decoder == null || handler == null) {
				throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a handler");
			}
			channel.messages.put(type, this);
		}
	}
}
