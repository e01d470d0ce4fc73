// Stand-in for Minecraft's GuiGraphics: a GUI of one size that records what is drawn on it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** One line a call: "blit texture x y w h", "fill x1 y1 x2 y2 ARGB", "string x y ARGB text". */
    public final List<String> drawn = new ArrayList<>();
    private final int width, height;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }

    public int guiHeight() { return height; }

    public PoseStack pose() { return pose; }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float uOffset, float vOffset,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        drawn.add("blit " + texture + " " + x + " " + y + " " + width + " " + height);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        drawn.add(String.format("fill %d %d %d %d %08X", minX, minY, maxX, maxY, color));
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        drawn.add(String.format("string %d %d %08X %s", x, y, color, text));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }
}
