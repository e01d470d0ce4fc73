// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SLOT_OFFHAND = 40;
    public int selected;
    private final ItemStack[] slots = new ItemStack[41];

    public Inventory() {
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    public int getContainerSize() { return slots.length; }

    public ItemStack getItem(int slot) { return slots[slot]; }

    public void setItem(int slot, ItemStack stack) { slots[slot] = stack; }

    /**
     * Minecraft gives EMPTY when selected is outside hotbar slots 0 to 8; this indexes any slot.
     */
    public ItemStack getSelected() { return slots[selected]; }
}
