/*
 * Network message in which a client names its own entity id to ask the server for a sync. The
 * server checks the id against the sending player and replies with a PacketSync, or drops the
 * connection on a mismatch. encode and decode must write and read the single int in the same
 * order.
 */
package melbelor.B3M;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PacketSyncRequest {
	
    private static Logger logger = LogManager.getLogger("B3M PacketSyncRequest");

    private int entityId = -1;

    public PacketSyncRequest(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(PacketSyncRequest data, FriendlyByteBuf packetBuffer) {
        packetBuffer.writeInt(data.entityId);
    }

    public static PacketSyncRequest decode(FriendlyByteBuf packetBuffer) {
        return new PacketSyncRequest(packetBuffer.readInt());
    }

    public static void handle(PacketSyncRequest packet, CustomPayloadEvent.Context context) {
        // The check runs later on the main thread. The packet is marked handled at once, and a
        // message with no sending player is ignored.
        context.enqueueWork(() -> {
			ServerPlayer sender = context.getSender();
			if(sender == null) return;
			handleSyncRequest(packet, Side.getEffectiveSide(), sender);
        });
        context.setPacketHandled(true);
    }

    private static void handleSyncRequest(PacketSyncRequest packet, Side side, ServerPlayer sender) {
        if(side == Side.SERVER) {
        	int entityId = packet.entityId;
        	// A matching id triggers the reply; any other id ends the connection and is logged
        	// with both values.
        	if(sender.getId() == entityId) PacketDispatcher.sendPacketToPlayer(new PacketSync(1), sender);
        	else {
            	sender.connection.disconnect(Component.literal("Protocol error, unexpected packet"));
            	logger.error("ERROR - ENTITYID MISMATCH FROM " + sender.getDisplayName() + ", RECEIVED ID = " + entityId + ", EXPECTED ID = " + sender.getId());
        	}
        }
    }

}
