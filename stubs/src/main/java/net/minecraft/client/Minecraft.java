// Stand-in for Minecraft's Minecraft: the one client, whose player, level and font the host sets.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public Font font = new Font();

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
