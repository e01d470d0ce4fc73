// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

public class MapCodec<A> {
    public Codec<A> codec() {
        return new Codec<>() {};
    }
}
