// Stand-in for Forge's FMLEnvironment: the physical side, settable (client by default).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/**
 * dist can be set here, while Forge's is final and fixed at launch.
 */
public class FMLEnvironment {
	public static Dist dist = Dist.CLIENT;
}
