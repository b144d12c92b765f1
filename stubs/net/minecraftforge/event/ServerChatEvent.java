// Stand-in for Forge's ServerChatEvent
package net.minecraftforge.event;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Not cancellable here, unlike Forge's.
 */
public record ServerChatEvent(Player getPlayer, Component getMessage) {
}
