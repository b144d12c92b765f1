/*
 * Every 1200 end-phase ticks of each level, this picks one of six events at random and applies it
 * to each player in that level. Its timer map is separate from the chat-driven one, so both
 * schedules run side by side.
 */
package net.mcreator.randomevents.procedures;

import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TickHandlerProcedure {
	/**
	 * Weak keys let a level that is no longer referenced drop out without explicit removal.
	 */
	private static final WeakHashMap<LevelAccessor, Integer> timer = new WeakHashMap<>(); // per world

	@SubscribeEvent
	public static void onWorldTick(TickEvent.LevelTickEvent event) {
		if (event.phase == TickEvent.Phase.END && !event.level.m_5776_()) {
			LevelAccessor world = event.level;

			// Each level counts on its own and resets to 0 on reaching 1200.
			if (timer.merge(world, 1, Integer::sum) >= 1200) {
				timer.put(world, 0);
				executeRandomEvent(world);
			}
		}
	}

	/**
	 * Public and accepts any LevelAccessor, but does nothing unless it is a ServerLevel.
	 */
	public static void executeRandomEvent(LevelAccessor world) {
		if (world instanceof ServerLevel serverLevel) {
			Random random = new Random();

			// One event out of 6, applied to every player
			int eventId = random.nextInt(6);

			// The event is drawn once before the loop, so every player in the level gets the same
			// one; with no players, nothing happens.
			for (Player entity : serverLevel.m_6907_()) {
				// Read before the switch, so the positioned cases act on the player's block
				// position at this tick.
				BlockPos pos = entity.m_20183_();

				switch (eventId) {
					case 0: // Gift diamonds
						entity.m_36356_(new ItemStack(Items.f_42415_, 3));
						entity.m_5661_(Component.m_237113_("§bEvent: A gift from the gods!"), true);
						break;

					case 1: // Strike with Lightning
						LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
						lightning.m_6027_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
						serverLevel.m_7967_(lightning);
						entity.m_5661_(Component.m_237113_("§6Event: You've been targeted!"), true);
						break;

					case 2: // Spawn a mob near the player
						EntityType.f_20558_.m_262496_(serverLevel, pos.m_122013_(2), MobSpawnType.MOB_SUMMONED);
						entity.m_5661_(Component.m_237113_("§aEvent: Behind you..."), true);
						break;

					case 3: // Teleport 15 blocks up
						// Uses the integer block coordinates, so the player's fractional position
						// within the block is lost.
						entity.m_6021_(pos.m_123341_(), pos.m_123342_() + 15, pos.m_123343_());
						entity.m_5661_(Component.m_237113_("§fEvent: Enjoy the view!"), true);
						break;

					case 4: // Starvation
						entity.m_36324_().m_38705_(0);
						entity.m_5661_(Component.m_237113_("§cEvent: Sudden starvation!"), true);
						break;

					case 5: // Place lava at the player's position
						// Whatever block is at the player's position is replaced.
						serverLevel.m_7731_(pos, Blocks.f_49991_.m_49966_(), 3);
						entity.m_5661_(Component.m_237113_("§4Event: It's getting hot in here!"), true);
						break;

				}
			}
		}
	}
}
