/*
 * Sets the mod up when the loader constructs it. Three deferred registers are attached to the mod
 * event bus. On the physical client only, it also registers the two scope key mappings and a GUI
 * layer. That layer draws ScopeOverlay above every other layer.
 */
package com.example.cbcscope;

import com.example.cbcscope.client.ScopeOverlay;
import com.example.cbcscope.init.ModCreativeTab;
import com.example.cbcscope.init.ModDataComponents;
import com.example.cbcscope.init.ModItems;
import com.example.cbcscope.init.ModKeyMappings;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@Mod(CBCScopeMod.MOD_ID)
public class CBCScopeMod {
    public static final String MOD_ID = "cbcscope";
    /**
     * ClientModEvents.onRenderGuiLayer compares layer names against this id so it does not hide
     * the overlay, so both places depend on this one value.
     */
    public static final ResourceLocation SCOPE_OVERLAY_ID =
            ResourceLocation.fromNamespaceAndPath(MOD_ID, "scope_overlay");

    public CBCScopeMod(IEventBus modEventBus) {
        ModItems.ITEMS.register(modEventBus);
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);
        ModCreativeTab.CREATIVE_TABS.register(modEventBus);

        // The key mapping and GUI layer events are client events, so on a dedicated server these
        // two listeners are never added.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener(RegisterKeyMappingsEvent.class, event -> {
                event.register(ModKeyMappings.SCOPE_VIEW.get());
                event.register(ModKeyMappings.SCOPE_VIEW_ALT.get());
            });
            modEventBus.addListener(RegisterGuiLayersEvent.class, event ->
                    event.registerAboveAll(SCOPE_OVERLAY_ID, ScopeOverlay::renderScopeOverlay));
        }
    }
}
