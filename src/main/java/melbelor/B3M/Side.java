/*
 * Two-value side marker with static queries. getSide and the isSide methods use the physical
 * distribution, while getEffectiveSide and the isEffectiveSide methods use the calling thread's
 * logical side. Both getters return null if neither case matches.
 */
package melbelor.B3M;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.util.thread.EffectiveSide;

public enum Side {
	
	CLIENT, SERVER;

	/**
	 * Defined as not client, so only SERVER returns true.
	 */
	public boolean isServer() {
		return !isClient();
	}

	public boolean isClient() {
		return this == Side.CLIENT;
	}

	public static boolean isSideClient() {
		return FMLEnvironment.dist == Dist.CLIENT;
	}
	
	public static boolean isSideServer() {
		return FMLEnvironment.dist == Dist.DEDICATED_SERVER;
	}

	public static boolean isEffectiveSideClient() {
		return EffectiveSide.get().isClient();
	}

	public static boolean isEffectiveSideServer() {
		return EffectiveSide.get().isServer();
	}

	public static Side getSide() {
		if(FMLEnvironment.dist.isClient()) return CLIENT;
		else if(FMLEnvironment.dist.isDedicatedServer()) return SERVER; 
		return null;
	}
	
	public static Side getEffectiveSide() {
		if(EffectiveSide.get().isClient()) return CLIENT;
		else if(EffectiveSide.get().isServer()) return SERVER; 
		return null;
	}

}
