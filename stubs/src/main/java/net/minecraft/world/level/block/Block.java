// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final Holder<Block> holder;

    public Block(ResourceLocation id) {
        holder = new Holder<>(this, ResourceKey.create(Registries.BLOCK, id));
    }

    public Holder<Block> builtInRegistryHolder() { return holder; }

    /**
     * Each call builds a new property-less state; Minecraft returns one shared default with all
     * properties.
     */
    public BlockState defaultBlockState() {
        return new BlockState(this, Map.of());
    }

    public Component getName() {
        ResourceLocation id = holder.getKey().location();
        return Component.translatable("block." + id.getNamespace() + "." + id.getPath());
    }
}
