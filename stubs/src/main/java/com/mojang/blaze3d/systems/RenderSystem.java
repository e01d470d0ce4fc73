// Stand-in for Minecraft's RenderSystem: render state, nothing to set here.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() {}

    public static void disableBlend() {}
}
