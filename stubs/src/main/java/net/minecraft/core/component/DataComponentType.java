// Stand-in for Minecraft's DataComponentType.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.codec.StreamCodec;

public interface DataComponentType<T> {
    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    /**
     * Both codecs are dropped here; Minecraft's builder keeps them.
     */
    class Builder<T> {
        public Builder<T> persistent(Codec<T> codec) {
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<?, T> codec) {
            return this;
        }

        public DataComponentType<T> build() {
            return new DataComponentType<>() {};
        }
    }
}
