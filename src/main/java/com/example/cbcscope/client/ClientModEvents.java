/*
 * Drives the client-side scope view from game events, keeping all state in the shared
 * ScopeViewHandler. Each client tick turns presses of the two key mappings into mode changes.
 * Entering a mode needs a ScopeConnectorItem in the inventory with a bound position in the current
 * dimension. The view drops back to NONE once the player's dimension differs from the bound one.
 * While a mode is active, the other handlers hide the hand and all GUI layers except the overlay
 * and chat, turn the scroll wheel into zoom steps and scale the field of view by the zoom
 * multiplier.
 */
package com.example.cbcscope.client;

import com.example.cbcscope.CBCScopeMod;
import com.example.cbcscope.init.ModDataComponents;
import com.example.cbcscope.init.ModKeyMappings;
import com.example.cbcscope.item.ScopeConnectorItem;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class ClientModEvents {

    @EventBusSubscriber(modid = CBCScopeMod.MOD_ID, value = Dist.CLIENT)
    public static class GameBusEvents {

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null || mc.level == null) return;

            ScopeViewHandler handler = ScopeViewHandler.getInstance();

            // Key A (=) — toggle BARREL_TOP
            boolean keyA = ModKeyMappings.SCOPE_VIEW.get().isDown();
            // A toggle fires only on the tick the key goes from up to down, so holding the key
            // switches once rather than every tick. The stored flag is written after this check so
            // that it still holds the previous tick's state when compared.
            if (keyA && !handler.wasKeyADown()) {
                toggleScope(mc, handler, ScopeViewHandler.Mode.BARREL_TOP);
            }
            handler.setKeyADown(keyA);

            // Key B (,) — toggle BARREL_TIP
            boolean keyB = ModKeyMappings.SCOPE_VIEW_ALT.get().isDown();
            if (keyB && !handler.wasKeyBDown()) {
                toggleScope(mc, handler, ScopeViewHandler.Mode.BARREL_TIP);
            }
            handler.setKeyBDown(keyB);

            // Auto-exit if dimension changed
            if (handler.isActive() && handler.getBoundPos() != null && !mc.level.dimension().equals(handler.getBoundPos().dimension())) {
                handler.setMode(ScopeViewHandler.Mode.NONE);
            }
        }

        @SubscribeEvent
        public static void onRenderGuiLayer(RenderGuiLayerEvent.Pre event) {
            // When inactive, the event is left alone so the normal HUD draws unchanged.
            if (!ScopeViewHandler.getInstance().isActive()) return;

            ResourceLocation name = event.getName();
            if (name.equals(CBCScopeMod.SCOPE_OVERLAY_ID)) return;
            if (name.equals(VanillaGuiLayers.CHAT)) return;

            // Cancelling a Pre event skips drawing that layer. With only the overlay and chat
            // exempt, the hotbar, crosshair and every other layer vanish while scoped.
            event.setCanceled(true);
        }

        /**
         * Example: in BARREL_TOP, pressing = goes back to NONE, while pressing , switches straight
         * to BARREL_TIP. Switching does not search the inventory again, so the position bound on
         * entry stays in use.
         */
        private static void toggleScope(Minecraft mc, ScopeViewHandler handler, ScopeViewHandler.Mode targetMode) {
            if (handler.isActive()) {
                // Switch mode or exit
                if (handler.getMode() == targetMode) {
                    handler.setMode(ScopeViewHandler.Mode.NONE);
                } else {
                    handler.setMode(targetMode);
                }
            } else {
                // Enter scope view — find bound connector
                GlobalPos bound = findBoundScope(mc.player);
                if (bound != null) {
                    // Without this check, entering would be undone on the same tick, because the
                    // dimension check in onClientTick runs after the toggle.
                    if (!mc.level.dimension().equals(bound.dimension())) {
                        // Passing true shows the message in the action bar above the hotbar rather
                        // than in chat.
                        mc.player.displayClientMessage(Component.translatable("message.cbcscope.wrong_dimension"), true);
                        return;
                    }
                    handler.setBoundPos(bound);
                    handler.setMode(targetMode);
                } else {
                    mc.player.displayClientMessage(Component.translatable("message.cbcscope.no_bound_connector"), true);
                }
            }
        }

        @SubscribeEvent
        public static void onRenderHand(RenderHandEvent event) {
            if (ScopeViewHandler.getInstance().isActive()) {
                event.setCanceled(true);
            }
        }

        @SubscribeEvent
        public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
            ScopeViewHandler handler = ScopeViewHandler.getInstance();
            if (!handler.isActive()) return;

            // A positive vertical delta zooms in and any other value zooms out. Cancelling the
            // event stops the same scroll from also changing the hotbar slot.
            if (event.getScrollDeltaY() > 0) {
                handler.zoomIn();
            } else {
                handler.zoomOut();
            }
            event.setCanceled(true);
        }

        @SubscribeEvent
        public static void onFov(ViewportEvent.ComputeFov event) {
            ScopeViewHandler handler = ScopeViewHandler.getInstance();
            if (!handler.isActive()) return;

            // The FOV is multiplied rather than set, so the player's own FOV still counts. For
            // example, 70 at zoom level 1 becomes 17.5.
            event.setFOV(event.getFOV() * handler.getFovMultiplier());
        }
    }

    /**
     * Slots are scanned in index order, and the first connector whose BOUND_SCOPE component is
     * present and non-empty wins. Unbound connectors are skipped. Returns null when no slot
     * qualifies.
     */
    private static GlobalPos findBoundScope(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() instanceof ScopeConnectorItem) {
                Optional<GlobalPos> bound = stack.get(ModDataComponents.BOUND_SCOPE.get());
                if (bound != null && bound.isPresent()) {
                    return bound.get();
                }
            }
        }
        return null;
    }
}
