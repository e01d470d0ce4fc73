// Stand-in for NeoForge's RegisterGuiLayersEvent: the HUD layers in drawing order.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    /** Drawn first to last; vanilla's come first and draw nothing here. */
    public final Map<ResourceLocation, LayeredDraw.Layer> layers = new LinkedHashMap<>();

    public RegisterGuiLayersEvent() {
        for (ResourceLocation id : VanillaGuiLayers.ALL) layers.put(id, (graphics, deltaTracker) -> {});
    }

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        layers.put(id, layer);
    }
}
