// Stand-in for Forge's TickEvent
package net.minecraftforge.event;

import net.minecraft.world.level.LevelAccessor;

public class TickEvent {
	public enum Phase { START, END }

	/**
	 * No side or type fields, unlike Forge's event.
	 */
	public static class LevelTickEvent {
		public final Phase phase;
		public final LevelAccessor level;

		public LevelTickEvent(Phase phase, LevelAccessor level) { this.phase = phase; this.level = level; }
	}
}
