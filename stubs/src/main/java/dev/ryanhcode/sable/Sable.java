// Stand-in for Sable's Sable: its HELPER finds the sub-level (physics ship) holding a block and projects points out of it.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Sable {
    public static final Helper HELPER = new Helper();

    public static class Helper {
        private final List<SubLevel> subLevels = new ArrayList<>();

        public void add(SubLevel subLevel) {
            subLevels.add(subLevel);
        }

        public SubLevel getContaining(Level level, Vec3i pos) {
            return subLevels.stream().filter(s -> s.level() == level && s.contains(pos)).findFirst().orElse(null);
        }

        /** A local point to the world through its sub-level's current pose; other points unchanged. */
        public Vec3 projectOutOfSubLevel(Level level, Vec3 pos) {
            SubLevel subLevel = getContaining(level, new BlockPos((int) Math.floor(pos.x), (int) Math.floor(pos.y), (int) Math.floor(pos.z)));
            return subLevel == null ? pos : subLevel.logicalPose().transformPosition(pos);
        }
    }
}
