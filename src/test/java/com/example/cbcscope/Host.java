package com.example.cbcscope;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The loader's part, for the tests and the example: constructs the mod on a new mod bus and posts
 * the registration events.
 */
public final class Host {
    public record Loaded(RegisterKeyMappingsEvent keys, RegisterGuiLayersEvent layers) {}

    public static Loaded load(Dist dist) {
        FMLEnvironment.dist = dist;
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        new CBCScopeMod(modBus);
        modBus.post(new RegisterEvent());
        return new Loaded(modBus.post(new RegisterKeyMappingsEvent()), modBus.post(new RegisterGuiLayersEvent()));
    }
}
