// Stand-in for Minecraft's EntityType
package net.minecraft.world.entity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public record EntityType<T extends Entity>(Supplier<T> factory) {
	public static final EntityType<LightningBolt> f_20465_ = new EntityType<>(LightningBolt::new); // LIGHTNING_BOLT
	public static final EntityType<Entity> f_20558_ = new EntityType<>(() -> new Entity("creeper")); // CREEPER

	/**
	 * The level is ignored here; Minecraft's create builds the entity in it.
	 */
	public T m_20615_(ServerLevel level) { return factory.get(); } // create

	public void m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) { // spawn
		T entity = m_20615_(level);
		entity.m_6027_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
		level.m_7967_(entity);
	}
}
