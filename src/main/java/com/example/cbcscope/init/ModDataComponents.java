/*
 * Registers two item data components under the "cbcscope" namespace: BOUND_SCOPE, an optional
 * dimension-qualified position, and ACTIVE, a boolean. Both are saved with the stack and synced to
 * clients. The suppliers only resolve once DATA_COMPONENTS has been attached to the mod event bus
 * and registration has run.
 */
package com.example.cbcscope.init;

import com.mojang.serialization.Codec;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 用 NeoForged DeferredRegister 注册数据组件，
 * 带持久化与网络同步，使 BOUND_SCOPE 写入存档。
 */
public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
        DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "cbcscope");

    public static final Supplier<DataComponentType<Optional<GlobalPos>>> BOUND_SCOPE = DATA_COMPONENTS.register(
        "bound_scope",
        () -> DataComponentType.<Optional<GlobalPos>>builder()
            .persistent(GlobalPos.CODEC.optionalFieldOf("pos").codec())
            .networkSynchronized(ByteBufCodecs.optional(GlobalPos.STREAM_CODEC))
            .build()
    );

    public static final Supplier<DataComponentType<Boolean>> ACTIVE = DATA_COMPONENTS.register(
        "active",
        () -> DataComponentType.<Boolean>builder()
            .persistent(Codec.BOOL)
            .networkSynchronized(ByteBufCodecs.BOOL)
            .build()
    );
}
