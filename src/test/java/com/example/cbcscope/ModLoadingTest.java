/*
 * Loads the mod through Host on the client and on a dedicated server, then checks what
 * registration leaves behind. This covers the item id and stack size, the order of the data
 * components, the tab id, the key mappings and the GUI layers, and also the tab's title, icon and
 * entries.
 */
package com.example.cbcscope;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cbcscope.init.ModCreativeTab;
import com.example.cbcscope.init.ModDataComponents;
import com.example.cbcscope.init.ModItems;

import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: loading the mod, and its creative tab. */
class ModLoadingTest {

    @Test
    void clientLoadRegistersEverything() {
        Host.Loaded mod = Host.load(Dist.CLIENT);
        assertEquals("cbcscope:scope_connector", ModItems.SCOPE_CONNECTOR.getId().toString());
        assertEquals(1, ModItems.SCOPE_CONNECTOR.get().getDefaultMaxStackSize());
        assertEquals(List.of("cbcscope:bound_scope", "cbcscope:active"),
            ModDataComponents.DATA_COMPONENTS.getEntries().stream().map(h -> h.getId().toString()).toList());
        assertNotNull(ModDataComponents.ACTIVE.get());
        assertEquals("cbcscope:cbcscope", ModCreativeTab.CBCSCOPE_TAB.getId().toString());
        // Default keys are KEY_EQUALS (61) then KEY_COMMA (44), in registration order.
        assertEquals(List.of(61, 44), mod.keys().mappings.stream().map(k -> k.getDefaultKey().getValue()).toList());
        // Copying the key set keeps the map's iteration order, so the overlay is expected to be
        // registered after every other layer.
        List<Object> layers = List.copyOf(mod.layers().layers.keySet());
        assertEquals(CBCScopeMod.SCOPE_OVERLAY_ID, layers.get(layers.size() - 1));
    }

    @Test
    void dedicatedServerAddsNoClientListener() {
        Host.Loaded mod = Host.load(Dist.DEDICATED_SERVER);
        // On a dedicated server no key is registered and the layers equal the vanilla list, so the
        // client-only listeners were not added, yet the item is still registered.
        assertEquals(List.of(), mod.keys().mappings);
        assertEquals(VanillaGuiLayers.ALL, List.copyOf(mod.layers().layers.keySet()));
        assertNotNull(ModItems.SCOPE_CONNECTOR.get());
    }

    @Test
    void creativeTabShowsTheConnector() {
        Host.load(Dist.CLIENT);
        CreativeModeTab tab = ModCreativeTab.CBCSCOPE_TAB.get();
        assertEquals("CBC Scope", tab.getDisplayName().getString());
        assertSame(ModItems.SCOPE_CONNECTOR.get(), tab.getIconItem().getItem());
        assertEquals(List.of(ModItems.SCOPE_CONNECTOR.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
