// Stand-in for Minecraft's Entity
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;

public class Entity {
	public final String name;
	private BlockPos pos = new BlockPos(0, 64, 0);

	public Entity(String name) { this.name = name; }
	public BlockPos m_20183_() { return pos; } // blockPosition
	/**
	 * The cast truncates toward zero; Minecraft floors, so negative coordinates differ.
	 */
	public void m_6027_(double x, double y, double z) { pos = new BlockPos((int) x, (int) y, (int) z); } // moveTo
}
