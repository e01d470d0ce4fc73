package com.example.cbcscope.init;

import com.example.cbcscope.item.ScopeConnectorItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 用 NeoForged DeferredRegister 注册物品：望远镜连接器 cbcscope:scope_connector。
 */
public class ModItems {
    /**
     * Entries exist only once this register is attached to the mod event bus.
     */
    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(Registries.ITEM, "cbcscope");

    /**
     * One connector holds one binding, so it does not stack.
     */
    public static final DeferredHolder<Item, ScopeConnectorItem> SCOPE_CONNECTOR = ITEMS.register(
        "scope_connector",
        () -> new ScopeConnectorItem(new Item.Properties().stacksTo(1))
    );
}
