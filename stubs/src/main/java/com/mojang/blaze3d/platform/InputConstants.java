// Stand-in for Minecraft's InputConstants.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_COMMA = 44;
    public static final int KEY_EQUALS = 61;

    /**
     * Only KEYSYM here, whereas Minecraft's Type also has SCANCODE and MOUSE.
     */
    public enum Type { KEYSYM }

    public record Key(Type type, int getValue) {}
}
