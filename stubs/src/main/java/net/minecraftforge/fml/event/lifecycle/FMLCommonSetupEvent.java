// Stand-in for Forge's FMLCommonSetupEvent: the mod bus's common setup step.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/**
 * Lacks Forge's enqueueWork and takes no mod container.
 */
public class FMLCommonSetupEvent extends Event {
	public FMLCommonSetupEvent() {
	}
}
