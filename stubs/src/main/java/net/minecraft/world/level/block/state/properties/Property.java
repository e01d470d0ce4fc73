// Stand-in for Minecraft's Property: compared by identity.
package net.minecraft.world.level.block.state.properties;

public class Property<T extends Comparable<T>> {}
