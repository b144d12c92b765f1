// Stand-in for Minecraft's Blocks, a block folded in: m_49966_ is defaultBlockState
package net.minecraft.world.level.block;

public record Blocks(String m_49966_) {
	public static final Blocks f_49991_ = new Blocks("lava"); // LAVA
}
