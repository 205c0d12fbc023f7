/*
 * Builds the mod's one network channel, named after the mod id, and registers its two message
 * types on it, each with an encoder, a decoder and a handler that runs on the main thread.
 * PacketDispatcher sends through the resulting INSTANCE.
 */
package melbelor.B3M;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.SimpleChannel;

public class PacketHandler {

	/**
	 * Sent as the channel's protocol version; changing it makes this side's version differ from
	 * peers built with the old number.
	 */
	private static final int PROTOCOL_VERSION = 1;

	/**
	 * The mod's channel, b3m:main. Set by init, which the B3M_Core constructor calls.
	 */
	public static SimpleChannel INSTANCE;

	/**
	 * Has to run before anything sends through PacketDispatcher, since every send reads INSTANCE.
	 */
	public static void init() {
		INSTANCE = ChannelBuilder.named(new ResourceLocation(ModInfo.modId, "main"))
			.networkProtocolVersion(PROTOCOL_VERSION)
			.simpleChannel();

		// Client to server: asks for the settings once the player is in the world.
		INSTANCE.messageBuilder(PacketSyncRequest.class, NetworkDirection.PLAY_TO_SERVER)
			.encoder(PacketSyncRequest::encode)
			.decoder(PacketSyncRequest::decode)
			.consumerMainThread(PacketSyncRequest::handle)
			.add();

		// Server to client: the settings themselves.
		INSTANCE.messageBuilder(PacketSync.class, NetworkDirection.PLAY_TO_CLIENT)
			.encoder(PacketSync::encode)
			.decoder(PacketSync::decode)
			.consumerMainThread(PacketSync::handle)
			.add();
	}

}
