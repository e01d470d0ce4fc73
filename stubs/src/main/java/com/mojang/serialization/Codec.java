// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import java.util.Optional;

public interface Codec<A> {
    Codec<Boolean> BOOL = new Codec<>() {};

    /**
     * Ignores name and returns an empty MapCodec, whereas DataFixerUpper's reads and writes that
     * field.
     */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>();
    }
}
