/*
 * Registers one creative tab under the cbcscope namespace whose icon and only listed entry are the
 * Scope Connector from ModItems.
 */
package com.example.cbcscope.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's creative tab, cbcscope:cbcscope, with the Scope Connector as icon and entry.
 */
public class ModCreativeTab {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "cbcscope");

    /**
     * Both lambdas call ModItems.SCOPE_CONNECTOR.get() only when the tab is built or drawn, not
     * when this class loads, so the tab can be declared beside the item register.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> CBCSCOPE_TAB = CREATIVE_TABS.register(
        "cbcscope",
        () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.cbcscope"))
            .icon(() -> new ItemStack(ModItems.SCOPE_CONNECTOR.get()))
            .displayItems((parameters, output) -> output.accept(ModItems.SCOPE_CONNECTOR.get()))
            .build()
    );
}
