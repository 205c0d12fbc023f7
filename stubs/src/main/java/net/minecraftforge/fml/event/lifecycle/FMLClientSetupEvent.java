// Stand-in for Forge's FMLClientSetupEvent: the mod bus's client setup step.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/**
 * Lacks Forge's enqueueWork and takes no mod container.
 */
public class FMLClientSetupEvent extends Event {
	public FMLClientSetupEvent() {
	}
}
