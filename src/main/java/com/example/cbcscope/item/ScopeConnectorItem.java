/*
 * Item that binds itself to a cannon block by storing a dimension-qualified position in
 * BOUND_SCOPE. Right-clicking a block from the createbigcannons or cbc_at namespace writes the
 * binding. Sneak-using, on a block or in the air, writes an empty value. Writes, messages and
 * sounds happen only on the server, while both sides return the same result; the tooltip and the
 * enchantment glint read the same component. getBarrelDirection is a shared static helper that the
 * camera code uses to orient the view.
 */
package com.example.cbcscope.item;

import com.example.cbcscope.init.ModDataComponents;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class ScopeConnectorItem extends Item {

    /**
     * Matches on the registry namespace only, so every block of those two namespaces counts as a
     * cannon, not just barrels.
     */
    private static boolean isCannonBlock(BlockState state) {
        ResourceLocation id = state.getBlockHolder().getKey().location();
        String ns = id.getNamespace();
        return ns.equals("createbigcannons") || ns.equals("cbc_at");
    }

    public ScopeConnectorItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        Player player = context.getPlayer();
        ItemStack stack = context.getItemInHand();

        // Uses without a player are passed on unchanged.
        if (player == null) return InteractionResult.PASS;

        // 潜行点击方块 → 解除绑定
        if (player.isShiftKeyDown()) {
            if (!level.isClientSide()) {
                // Stores an empty Optional instead of removing the component. The tooltip and
                // isFoil treat empty and absent the same way.
                stack.set(ModDataComponents.BOUND_SCOPE.get(), Optional.empty());
                player.displayClientMessage(
                    Component.translatable("message.cbcscope.unbound"), true);
                level.playSound(
                    null, pos,
                    SoundEvents.UI_BUTTON_CLICK.value(),
                    SoundSource.PLAYERS, 0.5F, 1.5F
                );
            }
            // SUCCESS on the client as well keeps both sides in agreement and consumes the click.
            return InteractionResult.SUCCESS;
        }

        // 右键点击大炮方块 → 绑定
        if (isCannonBlock(state)) {
            if (!level.isClientSide()) {
                // Including the dimension lets the tooltip show where the binding points.
                GlobalPos globalPos = GlobalPos.of(level.dimension(), pos);
                // Overwrites any earlier binding; only one cannon is held per stack.
                stack.set(ModDataComponents.BOUND_SCOPE.get(), Optional.of(globalPos));

                // The name is resolved to a plain string on the server and passed as a message
                // argument.
                String blockName = state.getBlock().getName().getString();
                player.displayClientMessage(
                    Component.translatable("message.cbcscope.bound_cannon",
                        blockName, pos.getX(), pos.getY(), pos.getZ()), true);

                // A null player means every nearby player hears the sound, the user included.
                level.playSound(
                    null, pos,
                    SoundEvents.EXPERIENCE_ORB_PICKUP,
                    SoundSource.PLAYERS, 0.5F, 1.0F
                );
            }
            return InteractionResult.SUCCESS;
        }

        // Non-cannon blocks fall through to normal interaction.
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // In the air only sneaking does anything; a plain use passes.
        if (player.isShiftKeyDown()) {
            if (!level.isClientSide()) {
                stack.set(ModDataComponents.BOUND_SCOPE.get(), Optional.empty());
                player.displayClientMessage(
                    Component.translatable("message.cbcscope.unbound"), true);
            }
            return InteractionResultHolder.success(stack);
        }

        return InteractionResultHolder.pass(stack);
    }

    /** 读大炮方块的朝向（FACING → HORIZONTAL_FACING → 默认 NORTH） */
    public static Direction getBarrelDirection(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.hasProperty(BlockStateProperties.FACING)) {
            return state.getValue(BlockStateProperties.FACING);
        }
        if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            return state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        }
        return Direction.NORTH;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // get returns null when the component was never set, hence the extra null check.
        Optional<GlobalPos> bound = stack.get(ModDataComponents.BOUND_SCOPE.get());
        if (bound != null && bound.isPresent()) {
            GlobalPos pos = bound.get();
            // Shows the block coordinates and the dimension id of the stored binding.
            tooltip.add(Component.translatable(
                "tooltip.cbcscope.bound",
                pos.pos().getX(), pos.pos().getY(), pos.pos().getZ(),
                pos.dimension().location().toString()
            ));
            tooltip.add(Component.translatable("tooltip.cbcscope.hint_view"));
        } else {
            tooltip.add(Component.translatable("tooltip.cbcscope.unbound"));
            tooltip.add(Component.translatable("tooltip.cbcscope.hint_bind_cannon"));
        }
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Glints only while a binding is present.
        Optional<GlobalPos> bound = stack.get(ModDataComponents.BOUND_SCOPE.get());
        return bound != null && bound.isPresent();
    }
}
