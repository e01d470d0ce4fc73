// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import java.util.Optional;

public interface ByteBufCodecs {
    /**
     * Unlike Minecraft's, these codecs read and write nothing.
     */
    StreamCodec<Object, Boolean> BOOL = new StreamCodec<>() {};

    static <B, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return new StreamCodec<>() {};
    }
}
