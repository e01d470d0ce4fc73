// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(T value, ResourceKey<T> getKey) {}
