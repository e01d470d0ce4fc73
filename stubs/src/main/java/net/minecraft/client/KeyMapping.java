// Stand-in for Minecraft's KeyMapping: a named key binding whose down state the host sets.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final InputConstants.Key defaultKey;
    private boolean down;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.defaultKey = new InputConstants.Key(type, keyCode);
    }

    public String getName() { return name; }

    public InputConstants.Key getDefaultKey() { return defaultKey; }

    public boolean isDown() { return down; }

    public void setDown(boolean down) { this.down = down; }
}
