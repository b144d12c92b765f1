// Stand-in for Minecraft's Player, its FoodData folded in
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
	public Player(String name) { super(name); }
	public void m_6021_(double x, double y, double z) { m_6027_(x, y, z); System.out.println(name + " teleported to " + m_20183_()); } // teleportTo
	public Component m_7755_() { return Component.m_237113_(name); } // getName
	/**
	 * Only prints; Minecraft's addItem puts the stack in the inventory and reports whether it fit.
	 */
	public void m_36356_(ItemStack stack) { System.out.println(name + " got " + stack); } // addItem
	public void m_5661_(Component message, boolean actionBar) { System.out.println(name + (actionBar ? " action bar: " : ": ") + message.getString()); } // displayClientMessage
	public Player m_36324_() { return this; } // getFoodData
	public void m_38705_(int food) { System.out.println(name + " food level " + food); } // setFoodLevel
}
