// Stand-in for Sable's Pose3dc: a rotation about the vertical axis, then a translation.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

public record Pose3dc(Vec3 position, double yawDegrees) {
    public Vec3 transformPosition(Vec3 local) {
        double cos = Math.cos(Math.toRadians(yawDegrees)), sin = Math.sin(Math.toRadians(yawDegrees));
        return position.add(local.x * cos - local.z * sin, local.y, local.x * sin + local.z * cos);
    }
}
