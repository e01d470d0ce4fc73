/*
 * Draws the scope view each frame while the handler is active. It puts a square reticle texture in
 * the centre of the screen, fills the leftover width or height with black, then adds text built
 * from ScopeViewHandler. Elevation and azimuth come from the stored display rotation, the zoom
 * label from the zoom level and the bottom hint line from the mode.
 */
package com.example.cbcscope.client;

import com.example.cbcscope.CBCScopeMod;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the scope reticle overlay with elevation/azimuth HUD.
 */
public class ScopeOverlay {

    private static final ResourceLocation RETICLE = ResourceLocation.fromNamespaceAndPath(
            CBCScopeMod.MOD_ID, "textures/misc/scope_reticle.png");

    private static final int EDGE_BLACK = 0xFF000000;

    public static void renderScopeOverlay(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        var handler = ScopeViewHandler.getInstance();
        if (!handler.isActive()) return;

        int sw = graphics.guiWidth();
        int sh = graphics.guiHeight();
        // The reticle is a square sized to the shorter screen side, and ox and oy are the margins
        // around it. For example, a 480x270 GUI gives s=270, ox=105 and oy=0.
        int s = Math.min(sw, sh);
        int ox = (sw - s) / 2;
        int oy = (sh - s) / 2;

        // Draw reticle texture
        RenderSystem.enableBlend();
        // The full 1024x1024 region of a 1024x1024 texture is drawn, so the whole image is scaled
        // into the s-by-s square.
        graphics.blit(
                RETICLE,
                ox, oy, s, s,
                0.0f, 0.0f,
                1024, 1024,
                1024, 1024
        );
        RenderSystem.disableBlend();

        // Solid black fill for any area outside the texture
        if (ox > 0) {
            // Each bar reaches one pixel past the margin, into the edge of the reticle square.
            graphics.fill(0, 0, ox + 1, sh, EDGE_BLACK);
            graphics.fill(sw - ox - 1, 0, sw, sh, EDGE_BLACK);
        }
        if (oy > 0) {
            graphics.fill(0, 0, sw, oy + 1, EDGE_BLACK);
            graphics.fill(0, sh - oy - 1, sw, sh, EDGE_BLACK);
        }

        // ---- HUD Info ----
        float elevation = -handler.getDisplayPitch();
        // Anything the format rounds to 0.0, -0.0 included, reads +000.0 rather than -000.0.
        if (Math.abs(elevation) < 0.05f) elevation = 0f;
        // Minecraft yaw 0 faces south, so adding 180 makes north read 0. Java's % keeps the sign
        // of the dividend, which is why 360 is added before the second modulo. For example, yaw
        // -270 gives -90, then 270.
        float azimuth = handler.getDisplayYaw() + 180;
        azimuth = ((azimuth % 360) + 360) % 360;  // normalize to 0-360

        // %+06.1f always prints a sign and zero-pads to six characters, so 5.2 becomes +005.2. The
        // azimuth format turns 7.5 into 007.5.
        String elevText = String.format("%+06.1f", elevation);
        String azText = String.format("%05.1f", azimuth);

        // Large, readable text on the left side
        PoseStack ps = graphics.pose();
        ps.pushPose();
        // The scale is applied after the translate, so the text offsets are in scaled units: the
        // rows at 12, 30 and 42 land 18, 45 and 63 pixels below the block's top.
        ps.translate(12, sh / 2f - 32, 0);
        ps.scale(1.5f, 1.5f, 1.0f);
        graphics.drawString(mc.font, Component.translatable("hud.cbcscope.elevation"), 0, 0, 0xCCFFFFFF);
        graphics.drawString(mc.font, elevText + "°", 0, 12, 0xFF7CFC00);
        graphics.drawString(mc.font, Component.translatable("hud.cbcscope.azimuth"), 0, 30, 0xCCFFFFFF);
        graphics.drawString(mc.font, azText + "°", 0, 42, 0xFF7CFC00);
        ps.popPose();

        // Zoom indicator (center)
        String zoomText = switch (handler.getZoomLevel()) {
            case 0 -> "2x";
            case 1 -> "4x";
            case 2 -> "8x";
            default -> "2x";
        };
        // The zoom label is centred horizontally and placed s/6 below the screen centre, so its
        // position follows the reticle's size.
        graphics.drawString(mc.font, zoomText,
                sw / 2 - mc.font.width(zoomText) / 2, sh / 2 + s / 6, 0xAAFFFFFF);

        // Mode indicator (below)
        String modeName = handler.getMode() == ScopeViewHandler.Mode.BARREL_TOP ? "Barrel Top" : "Barrel Tip";
        String hints = modeName + "  [=]/[,] Switch  [Scroll] Zoom";
        graphics.drawString(mc.font, hints,
                sw / 2 - mc.font.width(hints) / 2, sh - 12, 0x66FFFFFF);
    }
}
