// Stand-in for Forge's Event: the base of every event, on top of the NeoForged bus event.
package net.minecraftforge.eventbus.api;

public class Event extends net.neoforged.bus.api.Event {
	public Event() {
	}
}
