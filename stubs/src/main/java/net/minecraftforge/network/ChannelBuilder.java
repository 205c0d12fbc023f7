// Stand-in for Forge's ChannelBuilder: names a channel and its protocol version.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;

public class ChannelBuilder {
	private final ResourceLocation name;
	private int protocolVersion;

	private ChannelBuilder(ResourceLocation name) {
		this.name = name;
	}

	public static ChannelBuilder named(ResourceLocation name) {
		return new ChannelBuilder(name);
	}

	public ChannelBuilder networkProtocolVersion(int version) {
		this.protocolVersion = version;
		return this;
	}

	public SimpleChannel simpleChannel() {
		return new SimpleChannel(name, protocolVersion);
	}
}
