/*
 * Declares the mod with id randomevents; the class body is empty.
 */
package net.mcreator.randomevents;

import net.minecraftforge.fml.common.Mod;

@Mod("randomevents")
public class RandomEventsMod {
}
