// Stand-in for Minecraft's Packet: a message the server sends to a client's listener of type T.
package net.minecraft.network.protocol;

/**
 * Declares no methods, unlike Minecraft's Packet.
 */
public interface Packet<T> {
}
