/*
 * Resolves the optional Sable helper and its sub-level pose methods by reflection, once, on the
 * first call that needs them, and keeps them in static fields. Each public wrapper falls back when
 * the library is absent or a reflective call throws: null, false, the unchanged position, or a
 * diagnostic string. Resolution has two stages, and the interpolation stage runs only after the
 * helper stage succeeds, so projectOut can still work without it. projectInterpolated never
 * resolves on its own. It returns null until another method has triggered resolution, which the
 * camera code does by calling getSubLevel first.
 */
package com.example.cbcscope.compat;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 可选软依赖 Sable（物理船框架）。反射解析，API 不同/缺失时静默降级，不影响基础功能。
 * <p>大炮装配在 Create contraption → 在 Sable 子关卡(船)上时，炮口世界坐标偏离 Minecraft 方块坐标，
 * 需把"方块局部坐标"经 Sable {@code projectOutOfSubLevel} 换算成真实世界坐标才能正确定位相机/射线。
 */
public final class SableCompat {

    /**
     * Set before any lookup is tried, so a failed resolution is never retried and the reflection
     * cost is paid at most once per run.
     */
    private static boolean resolved = false;
    /**
     * Read through getStatus. It is "not-resolved" before the first call, then "ok", "ok
     * (no-interp: …)" or "failed: …" after it.
     */
    private static String status = "not-resolved";
    private static Object helper;          // Sable.HELPER 实例
    private static Method mGetContaining;  // helper.getContaining(Level, Vec3i) -> SubLevel
    private static Method mProjectOut;     // helper.projectOutOfSubLevel(Level, Vec3) -> Vec3
    // 帧内插（丝滑运动）用：
    private static Method mLastPose;       // SubLevel.lastPose() -> Pose3dc
    private static Method mLogicalPose;    // SubLevel.logicalPose() -> Pose3dc
    private static Method mTransformPos;   // Pose3dc.transformPosition(Vec3) -> Vec3
    /**
     * True only when lastPose, logicalPose and transformPosition were all found, so
     * projectInterpolated never invokes a null Method.
     */
    private static boolean interpOk = false;

    private SableCompat() {}

    private static void resolve() {
        if (resolved) return;
        // Marked first so that the early return in the catch below still counts as resolved.
        resolved = true;
        try {
            Class<?> sable = Class.forName("dev.ryanhcode.sable.Sable");
            // Static field, so it is read with a null receiver.
            helper = sable.getField("HELPER").get(null);
            // Looked up on the helper's runtime class with exact parameter types. The BlockPos
            // passed later is a Vec3i, so invoke accepts it.
            mGetContaining = helper.getClass().getMethod("getContaining", Level.class, Vec3i.class);
            mProjectOut = helper.getClass().getMethod("projectOutOfSubLevel", Level.class, Vec3.class);
            status = "ok";
        } catch (Throwable t) {
            // Clearing the helper is what switches every wrapper to its fallback branch.
            helper = null;
            status = "failed: " + t.getClass().getSimpleName() + ": " + t.getMessage();
            return;
        }
        // 帧内插反射（失败不影响 projectOut）：SubLevel.lastPose()/logicalPose() -> Pose3dc.transformPosition(Vec3)
        try {
            // A failure in this second stage leaves helper and the projection methods usable.
            Class<?> subC = Class.forName("dev.ryanhcode.sable.sublevel.SubLevel");
            mLastPose = subC.getMethod("lastPose");
            mLogicalPose = subC.getMethod("logicalPose");
            Class<?> poseC = Class.forName("dev.ryanhcode.sable.companion.math.Pose3dc");
            mTransformPos = poseC.getMethod("transformPosition", Vec3.class);
            interpOk = true;
        } catch (Throwable t) {
            interpOk = false;
            // The status keeps its "ok" prefix because projectOut still works without
            // interpolation.
            status = "ok (no-interp: " + t.getClass().getSimpleName() + ")";
        }
    }

    /** 取方块所在的 SubLevel（反射返回 Object）。未装 Sable / API 不匹配 / 不在子关卡 → null。 */
    public static Object getSubLevel(Level level, BlockPos pos) {
        resolve();
        // Also covers the case where resolution failed.
        if (helper == null) return null;
        try {
            // Returns null when the position is not inside any sub-level.
            return mGetContaining.invoke(helper, level, pos);
        } catch (Throwable t) {
            return null;
        }
    }

    /** 帧内插投影：在 partialTick 时刻，本地点经 "lastPose→logicalPose 帧内插" 得到的插值世界位姿，实时跟随船运动。
     *  失败返回 null（调用方回退瞬时 projectOut）。 */
    public static Vec3 projectInterpolated(Object subLevel, Vec3 localPos, float partialTick) {
        // interpOk stays false until resolve has run, so this returns null if it is called before
        // any other wrapper.
        if (!interpOk || subLevel == null) return null;
        try {
            Object last = mLastPose.invoke(subLevel);
            Object logical = mLogicalPose.invoke(subLevel);
            // Maps the same local point through the previous pose and the current pose.
            Vec3 a = (Vec3) mTransformPos.invoke(last, localPos);
            Vec3 b = (Vec3) mTransformPos.invoke(logical, localPos);
            // Blends the two poses' results. For example, with a=(0,0,0), b=(2,0,0) and
            // partialTick 0.25 the result is (0.5,0,0).
            return a.lerp(b, partialTick);
        } catch (Throwable t) {
            return null;
        }
    }

    /** 方块所在位置是否在 Sable 子关卡。未装 Sable / API 不匹配 / 非子关卡 → false。 */
    public static boolean isInSubLevel(Level level, BlockPos pos) {
        resolve();
        if (helper == null) return false;
        try {
            // Any non-null sub-level counts; the object itself is discarded.
            return mGetContaining.invoke(helper, level, pos) != null;
        } catch (Throwable t) {
            return false;
        }
    }

    /** 反射调用 Sable projectOutOfSubLevel。失败回退原坐标。 */
    public static Vec3 projectOut(Level level, Vec3 localPos) {
        resolve();
        // Returning the input unchanged means callers keep local coordinates when Sable is
        // unavailable.
        if (helper == null) return localPos;
        try {
            return (Vec3) mProjectOut.invoke(helper, level, localPos);
        } catch (Throwable t) {
            return localPos;
        }
    }

    public static String getStatus() {
        // Calling this triggers resolution, so the status is never "not-resolved" once it has been
        // read.
        resolve();
        return status;
    }

    /** 诊断：返回方块所在 SubLevel 的 toString，"null" 表示不在子关卡。 */
    public static String describeSubLevel(Level level, BlockPos pos) {
        resolve();
        // Distinguishes an unavailable integration from a lookup that found no sub-level ("null")
        // or threw ("lookup-error").
        if (helper == null) return "compat-off";
        try {
            Object sub = mGetContaining.invoke(helper, level, pos);
            return sub == null ? "null" : sub.toString();
        } catch (Throwable t) {
            return "lookup-error: " + t.getClass().getSimpleName();
        }
    }
}
