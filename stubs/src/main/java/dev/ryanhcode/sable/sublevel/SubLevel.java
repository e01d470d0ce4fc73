// Stand-in for Sable's SubLevel: a box of block positions in one level, moved by its last and current pose.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3dc;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;

public record SubLevel(Level level, Vec3i min, Vec3i max, Pose3dc lastPose, Pose3dc logicalPose) {
    public boolean contains(Vec3i pos) {
        return pos.getX() >= min.getX() && pos.getX() <= max.getX() && pos.getY() >= min.getY()
            && pos.getY() <= max.getY() && pos.getZ() >= min.getZ() && pos.getZ() <= max.getZ();
    }
}
