/*
 * Declares two client key bindings for the scope view in one shared category, with equals and
 * comma as defaults. Lazy defers building each KeyMapping until its first get.
 */
package com.example.cbcscope.init;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.common.util.Lazy;

public class ModKeyMappings {

    public static final String KEY_CATEGORY = "key.category.cbcscope";

    // 查看绑定大炮：默认 = 键（GLFW 61），玩家可在控制菜单改。
    public static final Lazy<KeyMapping> SCOPE_VIEW = Lazy.of(() -> new KeyMapping(
        "key.cbcscope.scope_view",
        InputConstants.Type.KEYSYM,
        InputConstants.KEY_EQUALS,
        KEY_CATEGORY
    ));

    /** 备用查看键（默认逗号键，可在控制菜单改） */
    public static final Lazy<KeyMapping> SCOPE_VIEW_ALT = Lazy.of(() -> new KeyMapping(
        "key.cbcscope.scope_view_alt",
        InputConstants.Type.KEYSYM,
        InputConstants.KEY_COMMA,
        KEY_CATEGORY
    ));
}
