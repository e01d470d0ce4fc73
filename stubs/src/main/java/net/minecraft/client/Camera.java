// Stand-in for Minecraft's Camera: where the world is drawn from; CameraMixin is applied to it.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private boolean initialized;
    private Vec3 position = Vec3.ZERO;
    private float yRot, xRot;

    /**
     * Unlike Minecraft, no eye height and no detached pull-back: the camera sits at the
     * interpolated feet.
     */
    public void setup(BlockGetter area, Entity focusedEntity, boolean detached, boolean mirrored, float partialTick) {
        initialized = true;
        setRotation(focusedEntity.getYRot(), focusedEntity.getXRot());
        Vec3 pos = focusedEntity.getPosition(partialTick);
        setPosition(pos.x, pos.y, pos.z);
    }

    public void setPosition(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getPosition() { return position; }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }
}
