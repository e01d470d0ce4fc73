// Stand-in for Minecraft's KeyMapping: a key binding whose down state the host sets.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final InputConstants.Key defaultKey;
    private boolean down;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.defaultKey = new InputConstants.Key(type, keyCode);
    }

    public InputConstants.Key getDefaultKey() { return defaultKey; }

    public boolean isDown() { return down; }

    public void setDown(boolean down) { this.down = down; }
}
