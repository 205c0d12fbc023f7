// Stand-in for the Serene Seasons mod class: present only so the mod can find and hold it.
package sereneseasons.forge.core;

public class SereneSeasonsForge {
	public SereneSeasonsForge() {
	}
}
