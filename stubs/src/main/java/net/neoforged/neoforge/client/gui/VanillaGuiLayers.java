// Stand-in for NeoForge's VanillaGuiLayers.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class VanillaGuiLayers {
    public static final ResourceLocation CROSSHAIR = ResourceLocation.withDefaultNamespace("crosshair");
    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");
    public static final ResourceLocation CHAT = ResourceLocation.withDefaultNamespace("chat");
    /**
     * No such list in NeoForge, which names many more layers.
     */
    public static final List<ResourceLocation> ALL = List.of(CROSSHAIR, HOTBAR, CHAT);
}
