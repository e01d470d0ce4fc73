/*
 * Posts events to ClientModEvents.GameBusEvents on a private game bus, as the client would. The
 * mod is loaded by Host, and a connector bound to (0, 64, 0) in the overworld sits in inventory
 * slot 7. ScopeViewHandler and Minecraft are shared, so setUp releases both keys, posts one tick
 * and sets mode NONE. It also zooms out twice, so each test starts at the widest zoom. Helpers
 * turn key presses, scrolls, FOV queries and overlay draws into single calls.
 */
package com.example.cbcscope.client;

import static com.example.cbcscope.client.ScopeViewHandler.Mode.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.cbcscope.CBCScopeMod;
import com.example.cbcscope.Host;
import com.example.cbcscope.init.ModDataComponents;
import com.example.cbcscope.init.ModItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 6 to 10, through the game bus as the host posts its events. */
class ClientModEventsTest {
    static final GlobalPos BOUND = GlobalPos.of(Level.OVERWORLD, new BlockPos(0, 64, 0));
    /**
     * JUnit builds a new instance per test, so each test gets a new bus and listeners do not pile
     * up.
     */
    final IEventBus gameBus = BusBuilder.builder().build();
    final Minecraft mc = Minecraft.getInstance();
    final ScopeViewHandler handler = ScopeViewHandler.getInstance();
    Host.Loaded mod;
    KeyMapping keyA, keyB;

    @BeforeEach
    void setUp() {
        mod = Host.load(Dist.CLIENT);
        keyA = mod.keys().mappings.get(0);
        keyB = mod.keys().mappings.get(1);
        gameBus.register(ClientModEvents.GameBusEvents.class);
        mc.level = new ClientLevel(Level.OVERWORLD);
        mc.player = new LocalPlayer();
        ItemStack connector = new ItemStack(ModItems.SCOPE_CONNECTOR.get());
        connector.set(ModDataComponents.BOUND_SCOPE.get(), Optional.of(BOUND));
        // Slot 7 rather than the hand, so entry has to find the bound connector in the inventory.
        mc.player.getInventory().setItem(7, connector);
        keyA.setDown(false);
        keyB.setDown(false);
        // One tick with both keys released, so the test's first press is seen as a new press.
        tick();
        // Mode and zoom outlive a test in the shared handler, and two zoom-outs bring any of the
        // three levels seen in scrollZoomsAndScalesTheFov back to the widest.
        handler.setMode(NONE);
        handler.zoomOut();
        handler.zoomOut();
    }

    void tick() {
        gameBus.post(new ClientTickEvent.Post());
    }

    void press(KeyMapping key) {
        key.setDown(true);
        tick();
        key.setDown(false);
        tick();
    }

    String lastMessage() {
        return mc.player.messages.get(mc.player.messages.size() - 1).text().getString();
    }

    @Test
    void keysEnterSwitchAndLeave() {
        press(keyA);
        assertEquals(BARREL_TOP, handler.getMode());
        assertEquals(BOUND, handler.getBoundPos());
        press(keyB);
        assertEquals(BARREL_TIP, handler.getMode());
        press(keyB);
        assertEquals(NONE, handler.getMode());
    }

    @Test
    void aHeldKeyTogglesOnce() {
        keyA.setDown(true);
        tick();
        tick();
        assertEquals(BARREL_TOP, handler.getMode());
        keyA.setDown(false);
        keyB.setDown(true);
        tick();
        tick();
        assertEquals(BARREL_TIP, handler.getMode());
    }

    @Test
    void entryIsRefusedInAnotherDimensionOrWithoutABoundConnector() {
        mc.level = new ClientLevel(Level.NETHER);
        press(keyA);
        assertEquals(NONE, handler.getMode());
        assertEquals("The bound cannon is in another dimension", lastMessage());
        mc.player.getInventory().setItem(7, new ItemStack(ModItems.SCOPE_CONNECTOR.get()));
        press(keyA);
        assertEquals(NONE, handler.getMode());
        assertEquals("No bound Scope Connector in your inventory", lastMessage());
    }

    @Test
    void leavesWhenTheDimensionChanges() {
        // Leaving is checked on the tick, with no key pressed.
        press(keyA);
        mc.level = new ClientLevel(Level.NETHER);
        tick();
        assertEquals(NONE, handler.getMode());
    }

    /**
     * Posts a pre event for each registered layer in registration order and keeps the ids whose
     * event was cancelled.
     */
    List<ResourceLocation> cancelledLayers() {
        return mod.layers().layers.keySet().stream()
            .filter(id -> gameBus.post(new RenderGuiLayerEvent.Pre(id)).isCanceled()).toList();
    }

    @Test
    void hidesHudAndHandWhileScoped() {
        assertEquals(List.of(), cancelledLayers());
        assertFalse(gameBus.post(new RenderHandEvent()).isCanceled());
        press(keyA);
        // Only the crosshair and hotbar are hidden, and every other layer still draws.
        assertEquals(List.of(VanillaGuiLayers.CROSSHAIR, VanillaGuiLayers.HOTBAR), cancelledLayers());
        assertTrue(gameBus.post(new RenderHandEvent()).isCanceled());
    }

    boolean scroll(double delta) {
        return gameBus.post(new InputEvent.MouseScrollingEvent(delta)).isCanceled();
    }

    double fov() {
        return gameBus.post(new ViewportEvent.ComputeFov(70)).getFOV();
    }

    /**
     * Unscoped, the FOV stays 70 and the scroll is not cancelled. Entering halves it to 35, and
     * each scroll-up halves it again down to 8.75, where a further scroll has no effect. scroll(0)
     * zooms out like a negative delta, back to 17.5, and two scroll-downs stop at 35.
     */
    @Test
    void scrollZoomsAndScalesTheFov() {
        assertFalse(scroll(1));
        assertEquals(70, fov());
        press(keyA);
        assertEquals(35, fov());
        assertTrue(scroll(1));
        assertEquals(17.5, fov());
        scroll(1);
        scroll(1);
        assertEquals(8.75, fov());
        scroll(0);
        assertEquals(17.5, fov());
        scroll(-1);
        scroll(-1);
        assertEquals(35, fov());
    }

    List<String> drawOverlay() {
        // An odd width checks how the centred reticle is placed.
        GuiGraphics graphics = new GuiGraphics(481, 270);
        mod.layers().layers.get(CBCScopeMod.SCOPE_OVERLAY_ID).render(graphics, DeltaTracker.ZERO);
        return graphics.drawn;
    }

    @Test
    void overlayDrawsReticleBarsAndReadout() {
        // Nothing is drawn while unscoped.
        assertEquals(List.of(), drawOverlay());
        press(keyA);
        handler.setDisplayRot(90, -5);
        // The reticle is a 270 square at x = (481 - 270) / 2, rounded down to 105, with black bars
        // from 0 to 106 and from 375 to 481. Pitch -5 reads as elevation +005.0°, yaw 90 as
        // azimuth 270.0°, and the zoom label is 2x on entry.
        assertEquals(List.of(
            "blit cbcscope:textures/misc/scope_reticle.png 105 0 270 270",
            "fill 0 0 106 270 FF000000",
            "fill 375 0 481 270 FF000000",
            "string 0 0 CCFFFFFF Elevation",
            "string 0 12 FF7CFC00 +005.0°",
            "string 0 30 CCFFFFFF Azimuth",
            "string 0 42 FF7CFC00 270.0°",
            "string 234 180 AAFFFFFF 2x",
            "string 117 258 66FFFFFF Barrel Top  [=]/[,] Switch  [Scroll] Zoom"), drawOverlay());
        press(keyB);
        scroll(1);
        // Yaw -630 still reads 270.0°, as (-630 + 180) wrapped into 0 to 360 is 270, the same as
        // (90 + 180), and one zoom step shows 4x.
        handler.setDisplayRot(-630, 0);
        List<String> tip = drawOverlay();
        assertEquals(List.of("string 0 12 FF7CFC00 +000.0°", "string 0 42 FF7CFC00 270.0°", "string 234 180 AAFFFFFF 4x",
            "string 117 258 66FFFFFF Barrel Tip  [=]/[,] Switch  [Scroll] Zoom"), List.of(tip.get(4), tip.get(6), tip.get(7), tip.get(8)));
    }
}
