// Stand-in for Minecraft's Holder: a registered value with its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** getKey is the name NeoForge gives the key accessor. */
public record Holder<T>(T value, ResourceKey<T> getKey) {}
