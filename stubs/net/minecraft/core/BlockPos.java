// Stand-in for Minecraft's BlockPos: m_123341_, m_123342_ and m_123343_ are getX, getY and getZ
package net.minecraft.core;

public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {
	public BlockPos m_122013_(int n) { return new BlockPos(m_123341_, m_123342_, m_123343_ - n); } // north
}
