/*
 * Checks the Scope Connector's use, sneak-use, tooltip and glint on the item registered by Host,
 * with a barrel at (1, 64, 2) in a server-side overworld level. Each test starts with a new stack
 * in the player's main hand. Bindings are read back from the BOUND_SCOPE component, messages from
 * the player's list and sounds from the level's list.
 */
package com.example.cbcscope.item;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.PASS;
import static net.minecraft.world.InteractionResult.SUCCESS;
import static org.junit.jupiter.api.Assertions.*;

import com.example.cbcscope.Host;
import com.example.cbcscope.init.ModDataComponents;
import com.example.cbcscope.init.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 3 to 5: binding, unbinding, tooltip and glint, on the registered Scope Connector. */
class ScopeConnectorItemTest {
    static final BlockPos CANNON = new BlockPos(1, 64, 2);
    static final BlockPos ABOVE = new BlockPos(1, 65, 2);
    /**
     * false marks the server side, and the client case builds its own level with true.
     */
    final Level level = new Level(Level.OVERWORLD, false);
    final Player player = new Player();
    ScopeConnectorItem item;
    ItemStack stack;

    @BeforeEach
    void setUp() {
        // Loading first binds the registry holders that the next line reads.
        Host.load(Dist.CLIENT);
        item = ModItems.SCOPE_CONNECTOR.get();
        stack = new ItemStack(item);
        player.setItemInHand(MAIN_HAND, stack);
        // Only CANNON holds a block, and ABOVE stays empty until a test places one.
        level.setBlockAndUpdate(CANNON, block("createbigcannons", "cannon_barrel"));
    }

    static BlockState block(String namespace, String path) {
        return new Block(ResourceLocation.fromNamespaceAndPath(namespace, path)).defaultBlockState();
    }

    InteractionResult useOn(Level in, Player by, BlockPos pos) {
        return item.useOn(new UseOnContext(in, by, stack, pos));
    }

    Optional<GlobalPos> bound() {
        // null means the component was never written, and Optional.empty() means an unbind cleared
        // it, and the tests tell these apart.
        return stack.get(ModDataComponents.BOUND_SCOPE.get());
    }

    String lastActionBarMessage() {
        // Fails unless the newest message went to the action bar rather than chat.
        Player.Message message = player.messages.get(player.messages.size() - 1);
        assertTrue(message.actionBar());
        return message.text().getString();
    }

    List<String> tooltip() {
        List<Component> lines = new ArrayList<>();
        item.appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void bindsToACannon() {
        assertEquals(SUCCESS, useOn(level, player, CANNON));
        assertEquals(Optional.of(GlobalPos.of(Level.OVERWORLD, CANNON)), bound());
        assertEquals("Bound to Cannon Barrel at 1, 64, 2", lastActionBarMessage());
        assertEquals(List.of(SoundEvents.EXPERIENCE_ORB_PICKUP), level.sounds);
    }

    @Test
    void bindsOnlyCannonBlocksForAPlayerOnTheServer() {
        assertEquals(PASS, useOn(level, player, ABOVE));
        assertEquals(PASS, useOn(level, null, CANNON));
        Level client = new Level(Level.OVERWORLD, true);
        client.setBlockAndUpdate(CANNON, block("createbigcannons", "cannon_barrel"));
        assertEquals(SUCCESS, useOn(client, player, CANNON));
        assertNull(bound());
        assertEquals(List.of(), player.messages);

        level.setBlockAndUpdate(ABOVE, block("cbc_at", "autocannon_barrel"));
        assertEquals(SUCCESS, useOn(level, player, ABOVE));
        assertEquals(Optional.of(GlobalPos.of(Level.OVERWORLD, ABOVE)), bound());
    }

    @Test
    void sneakUseOnAnyBlockUnbinds() {
        useOn(level, player, CANNON);
        player.setShiftKeyDown(true);
        assertEquals(SUCCESS, useOn(level, player, ABOVE));
        assertEquals(Optional.empty(), bound());
        assertEquals("Scope Connector unbound", lastActionBarMessage());
        assertEquals(List.of(SoundEvents.EXPERIENCE_ORB_PICKUP, SoundEvents.UI_BUTTON_CLICK.value()), level.sounds);
    }

    @Test
    void tooltipAndGlintFollowTheBindingAndSneakUseInTheAirUnbinds() {
        assertEquals(List.of("Not bound", "Use on a cannon block to bind"), tooltip());
        assertFalse(item.isFoil(stack));
        useOn(level, player, CANNON);
        assertEquals(List.of("Bound to 1, 64, 2 in minecraft:overworld", "Press = or , to look through the scope"), tooltip());
        assertTrue(item.isFoil(stack));
        assertEquals(PASS, item.use(level, player, MAIN_HAND).getResult());
        assertTrue(item.isFoil(stack));

        player.setShiftKeyDown(true);
        InteractionResultHolder<ItemStack> result = item.use(level, player, MAIN_HAND);
        assertEquals(SUCCESS, result.getResult());
        // The same object is returned, so the unbind is made on the held stack.
        assertSame(stack, result.getObject());
        assertEquals("Scope Connector unbound", lastActionBarMessage());
        assertEquals(List.of("Not bound", "Use on a cannon block to bind"), tooltip());
        assertFalse(item.isFoil(stack));
        assertEquals(1, level.sounds.size());
    }
}
