/*
 * Runs a scripted session. It loads the mod, places the same barrel row in a server level and the
 * client level, and binds the connector with a use on the server level. It then presses keys and
 * scrolls, printing one summary line per step. Each frame sets up a Camera, asks the game bus for
 * the field of view, and posts a cancellable pre-render event for each GUI layer before drawing
 * it. It also checks whether the hand would render. Binding goes through the server level, while
 * camera and overlay read mc.level.
 */
package com.example.cbcscope;

import com.example.cbcscope.client.ClientModEvents;
import com.example.cbcscope.init.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * The host's part on the stand-ins: loads the mod, builds a small world and plays what a player
 * does, printing what the player would see. Run it through stubhost.MixinLauncher (README).
 */
public class ScopeExample {
    static final Minecraft mc = Minecraft.getInstance();
    /**
     * A bus separate from the mod bus that Host builds, standing for the game bus that ticks,
     * input and render events go through.
     */
    static final IEventBus gameBus = BusBuilder.builder().build();
    static Host.Loaded mod;

    public static void main(String[] args) {
        mod = Host.load(Dist.CLIENT);
        // Without this registration, ticks, scrolls and render events would reach no listener.
        gameBus.register(ClientModEvents.GameBusEvents.class);
        Level server = new Level(Level.OVERWORLD, false);
        mc.level = new ClientLevel(Level.OVERWORLD);
        Block barrel = new Block(ResourceLocation.fromNamespaceAndPath("createbigcannons", "cannon_barrel"));
        // Both levels get the same blocks: a cannon at x = 0 facing east, with plain barrels at x
        // = 1 to 3 in front of it.
        for (Level level : List.of(server, mc.level)) {
            level.setBlockAndUpdate(new BlockPos(0, 64, 0), barrel.defaultBlockState().setValue(BlockStateProperties.FACING, Direction.EAST));
            for (int x = 1; x <= 3; x++) level.setBlockAndUpdate(new BlockPos(x, 64, 0), barrel.defaultBlockState());
        }
        mc.player = new LocalPlayer();
        mc.player.setPos(-3, 64, 2);
        mc.player.setOldPosAndRot();
        ItemStack connector = new ItemStack(ModItems.SCOPE_CONNECTOR.get());
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, connector);

        // A use on the server level stores the binding on the stack, and its action-bar message is
        // the first one the player holds.
        connector.getItem().useOn(new UseOnContext(server, mc.player, connector, new BlockPos(0, 64, 0)));
        System.out.println("Use on the cannon: " + mc.player.messages.get(0).text().getString());
        // Mappings come in registration order: the = key first, then the , key.
        KeyMapping top = mod.keys().mappings.get(0), tip = mod.keys().mappings.get(1);
        press(top, "Press =");
        // Two scroll-ups, which ClientModEventsTest expects to take the field of view from 35 to
        // 8.75.
        gameBus.post(new InputEvent.MouseScrollingEvent(1));
        gameBus.post(new InputEvent.MouseScrollingEvent(1));
        frame("Scroll up twice");
        // Pressing , switches to the tip view, and pressing it again leaves the scope.
        press(tip, "Press ,");
        press(tip, "Press , again");
        List<Component> tooltip = new ArrayList<>();
        connector.getItem().appendHoverText(connector, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        System.out.println("Tooltip: " + tooltip.stream().map(Component::getString).toList());
    }

    /**
     * Down for one tick and up for the next, so the key counts as one press and is released before
     * the next step.
     */
    static void press(KeyMapping key, String step) {
        key.setDown(true);
        gameBus.post(new ClientTickEvent.Post());
        key.setDown(false);
        gameBus.post(new ClientTickEvent.Post());
        frame(step);
    }

    /** One frame as the game draws it: camera, field of view, each GUI layer unless cancelled, the hand. */
    static void frame(String step) {
        Camera camera = new Camera();
        // Partial tick 1 uses current positions and angles rather than previous ones.
        camera.setup(mc.level, mc.player, false, false, 1);
        double fov = gameBus.post(new ViewportEvent.ComputeFov(70)).getFOV();
        GuiGraphics graphics = new GuiGraphics(480, 270);
        List<String> drawn = new ArrayList<>();
        mod.layers().layers.forEach((id, layer) -> {
            // A cancelled pre event skips the layer, so hidden layers neither draw nor appear in
            // the printed list.
            if (gameBus.post(new RenderGuiLayerEvent.Pre(id)).isCanceled()) return;
            drawn.add(id.toString());
            layer.render(graphics, DeltaTracker.ZERO);
        });
        boolean hand = !gameBus.post(new RenderHandEvent()).isCanceled();
        System.out.printf("%s: camera at %s, yaw %.1f, pitch %.1f; FOV %.2f; layers drawn %s; hand %s%n",
            step, camera.getPosition(), camera.getYRot(), camera.getXRot(), fov, drawn, hand ? "drawn" : "hidden");
        // Only text draws are printed, and splitting into at most five fields drops the kind, x, y
        // and colour while keeping the text with its spaces.
        graphics.drawn.stream().filter(line -> line.startsWith("string"))
            .forEach(line -> System.out.println("  overlay: " + line.split(" ", 5)[4]));
    }
}
