// Stand-in for Minecraft's Entity: a position and the last tick's position; its own rotation stays 0.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class Entity {
    private Vec3 position = Vec3.ZERO;
    private Vec3 oldPosition = Vec3.ZERO;

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** Ends a tick: the current position becomes the one interpolated from. */
    public void setOldPosAndRot() {
        oldPosition = position;
    }

    public Vec3 position() { return position; }

    public Vec3 getPosition(float partialTick) {
        return oldPosition.lerp(position, partialTick);
    }

    public float getYRot() { return 0; }

    public float getXRot() { return 0; }

    public double distanceToSqr(double x, double y, double z) {
        return position.distanceToSqr(new Vec3(x, y, z));
    }
}
