// Stand-in for Minecraft's StreamCodec: a plain marker, nothing is sent here.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {}
