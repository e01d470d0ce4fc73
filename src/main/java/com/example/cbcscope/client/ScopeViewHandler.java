/*
 * Holds the client's scope state in one lazily created instance shared by the event handlers and
 * the overlay. Any mode other than NONE counts as active. It also keeps the bound position, a zoom
 * level clamped to 0–2, the previous tick's key states for edge detection and a display rotation
 * that the overlay reads for its HUD.
 */
package com.example.cbcscope.client;

import net.minecraft.core.GlobalPos;

import org.jetbrains.annotations.Nullable;

public class ScopeViewHandler {

    public enum Mode {
        NONE,
        BARREL_TOP,
        BARREL_TIP
    }

    private static ScopeViewHandler INSTANCE;
    private Mode mode = Mode.NONE;
    @Nullable private GlobalPos boundPos = null;
    /**
     * zoomIn and zoomOut keep this within 0 to 2.
     */
    private int zoomLevel = 0; // 0=2x, 1=4x, 2=8x
    private boolean keyADown = false;
    private boolean keyBDown = false;
    private float displayYaw = 0f;
    private float displayPitch = 0f;

    /**
     * The instance is created on the first call and reused afterwards. Nothing resets zoomLevel
     * when the mode returns to NONE, so the zoom carries over to the next time the view is
     * entered.
     */
    public static ScopeViewHandler getInstance() {
        if (INSTANCE == null) INSTANCE = new ScopeViewHandler();
        return INSTANCE;
    }

    private ScopeViewHandler() {}

    public boolean isActive() { return mode != Mode.NONE; }

    public Mode getMode() { return mode; }

    public void setMode(Mode newMode) {
        mode = newMode;
    }

    @Nullable
    public GlobalPos getBoundPos() { return boundPos; }

    public void setBoundPos(@Nullable GlobalPos pos) { boundPos = pos; }

    public int getZoomLevel() { return zoomLevel; }

    public void zoomIn() {
        zoomLevel = Math.min(zoomLevel + 1, 2);
    }

    public void zoomOut() {
        zoomLevel = Math.max(zoomLevel - 1, 0);
    }

    /**
     * Each level halves the field of view again. Any out-of-range value falls back to the level-0
     * factor, matching the overlay's default 2x label.
     */
    public float getFovMultiplier() {
        return switch (zoomLevel) {
            case 0 -> 0.5f;   // 2x
            case 1 -> 0.25f;  // 4x
            case 2 -> 0.125f; // 8x
            default -> 0.5f;
        };
    }

    public boolean wasKeyADown() { return keyADown; }
    public void setKeyADown(boolean down) { keyADown = down; }
    public boolean wasKeyBDown() { return keyBDown; }
    public void setKeyBDown(boolean down) { keyBDown = down; }


    public void setDisplayRot(float yaw, float pitch) {
        this.displayYaw = yaw;
        this.displayPitch = pitch;
    }

    public float getDisplayYaw() {
        return displayYaw;
    }

    public float getDisplayPitch() {
        return displayPitch;
    }
}
