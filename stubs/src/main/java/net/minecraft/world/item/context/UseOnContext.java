// Stand-in for Minecraft's UseOnContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The accessors keep the game's names; the player may be null. */
public record UseOnContext(Level getLevel, Player getPlayer, ItemStack getItemInHand, BlockPos getClickedPos) {}
