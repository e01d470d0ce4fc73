/*
 * Replaces the camera position and rotation after Camera.setup whenever ScopeViewHandler reports
 * an active view with a bound position. The orientation comes from the nearest nearby entity with
 * float yaw and pitch fields, or from the bound block's facing if there is none. The barrel length
 * counts cannon blocks ahead of the bound block, with the contraption's frontExtensionLength as a
 * fallback. Inside a Sable sub-level, the camera point and a point one block ahead are projected
 * into the world, and the rotation is rebuilt from them. Results more than 512 blocks from the
 * player are dropped, with a warning throttled through the shared lastGuardWarn.
 */
package com.example.cbcscope.mixin;

import com.example.cbcscope.client.ScopeViewHandler;
import com.example.cbcscope.compat.SableCompat;
import com.example.cbcscope.item.ScopeConnectorItem;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 核心 Mixin：在 Camera.setup 尾部覆盖相机位置。
 *
 * 数据来源：
 * 1. 绑定点附近带 yaw/pitch 字段的装配体实体 → 用其插值朝向与位置
 * 2. 找不到实体 → 用大炮方块 BlockState 朝向
 * 3. 炮口偏移 = 沿朝向的大炮方块数，或装配体 frontExtensionLength
 * 4. 在 Sable 子关卡上时投影到真实世界坐标
 */
@Mixin(Camera.class)
public class CameraMixin {

    @Shadow private boolean initialized;

    /**
     * 在 Camera.setup 调用末尾注入，若查看模式激活则覆盖相机位置与旋转。
     */
    @Inject(method = "setup", at = @At("RETURN"))
    private void onCameraSetup(BlockGetter area, Entity focusEntity,
                               boolean detached, boolean mirrored,
                               float partialTick, CallbackInfo ci) {
        // Skips calls made before vanilla has set the camera up.
        if (!this.initialized) return;

        ScopeViewHandler handler = ScopeViewHandler.getInstance();
        if (!handler.isActive() || handler.getBoundPos() == null) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        Camera self = (Camera) (Object) this;
        ClientLevel level = mc.level;
        BlockPos pos = handler.getBoundPos().pos();
        boolean tip = handler.getMode() == ScopeViewHandler.Mode.BARREL_TIP;

        // ===== 炮身方位【直接采集，不缓存】=====
        // 1) 带 yaw/pitch 字段的装配体实体
        // 2) 大炮方块 BlockState 朝向(FACING) + contraption frontExtensionLength 算炮口偏移
        // 3) 兜底：方块中心 + BlockState 朝向

        Entity aimed = findAimedEntity(level, pos);
        // The facing is read even when an entity is found, because the length measurement below
        // walks along it.
        Direction facing =
            ScopeConnectorItem.getBarrelDirection(level, pos);

        // 炮口偏移：先沿朝向数大炮方块，数不到时取装配体的 frontExtensionLength
        int len = measureCannonLength(level, pos, facing);
        // A length of 0 means no cannon block lies directly ahead of the bound block, so the
        // contraption field is tried instead.
        if (len == 0 && aimed != null) {
            len = countContraptionForward(aimed, facing);
        }

        float yaw, pitch;
        // For example, BARREL_TIP with len 3 gives fwdOff 5 and upOff 0, while any other mode sits
        // 0.5 ahead and 1.2 up.
        double upOff = tip ? 0.0 : 1.2;               // 炮口模式不抬高，否则抬高 1.2
        double fwdOff = tip ? len + 2.0 : 0.5; // 炮口模式前推炮长 + 2，否则前推 0.5

        Vec3 camPos;
        if (aimed != null) {
            // 读装配体插值后的 yaw/pitch，算出前向向量
            float[] yp = readInterpolatedYawPitch(aimed, partialTick);
            yaw = yp[0];
            pitch = yp[1];
            double yr = Math.toRadians(yaw);
            double pr = Math.toRadians(pitch);
            // Yaw 0 faces +Z, yaw 90 faces -X, and positive pitch points down. For example, yaw 90
            // and pitch 0 give (-1,0,0).
            double fx = -Math.sin(yr) * Math.cos(pr);
            double fy = -Math.sin(pr);
            double fz = Math.cos(yr) * Math.cos(pr);
            // 基点 = 装配体插值位置 + 半格
            Vec3 base = aimed.getPosition(partialTick).add(0.0, 0.5, 0.0);
            // 沿前向推进 fwdOff，再抬高 upOff
            camPos = base.add(fx * fwdOff, fy * fwdOff + upOff, fz * fwdOff);
        } else {
            // 无装配体：从方块中心沿方块朝向偏移
            camPos = Vec3.atCenterOf(pos)
                .add(facing.getStepX() * fwdOff, facing.getStepY() * fwdOff + upOff, facing.getStepZ() * fwdOff);
            yaw = facing.toYRot();
            // -90 looks straight up and 90 straight down; horizontal facings keep a level view.
            pitch = facing == Direction.UP ? -90.0F
                : facing == Direction.DOWN ? 90.0F : 0.0F;
        }

        // 在 Sable 船框架内：本地点投影到真实世界（物理船运动）。帧内插 lastPose→logicalPose 得 partialTick 丝滑跟随；未装 Sable 跳过
        Object sub = SableCompat.getSubLevel(level, pos);
        // A non-null sub-level means camPos is still in the sub-level's local block coordinates
        // and must be projected.
        if (sub != null) {
            double yr = Math.toRadians(yaw), pr = Math.toRadians(pitch);
            Vec3 fwd = new Vec3(-Math.sin(yr) * Math.cos(pr), -Math.sin(pr), Math.cos(yr) * Math.cos(pr));
            // Projecting a second point one block ahead and subtracting gives the forward
            // direction after the ship's rotation.
            Vec3 tipProbe = camPos.add(fwd);
            Vec3 worldCam = SableCompat.projectInterpolated(sub, camPos, partialTick);
            Vec3 worldTip = SableCompat.projectInterpolated(sub, tipProbe, partialTick);
            // If either interpolated point fails, both are recomputed with the instantaneous
            // projection so they share the same pose.
            if (worldCam == null || worldTip == null) { // 回退：无插值时用瞬时 project
                worldCam = SableCompat.projectOut(level, camPos);
                worldTip = SableCompat.projectOut(level, tipProbe);
            }
            Vec3 worldFwd = worldTip.subtract(worldCam);
            // Near-zero vectors would normalize badly, so the pre-projection yaw and pitch are
            // kept in that case.
            if (worldFwd.lengthSqr() > 1.0e-6) {
                worldFwd = worldFwd.normalize();
                // Inverts the forward formula above: atan2(-x, z) is the yaw and -asin(y) is the
                // pitch. For example, (-1,0,0) gives atan2(1,0), which is 90°. The clamp keeps
                // rounding from pushing asin past ±1.
                yaw = (float) Math.toDegrees(Math.atan2(-worldFwd.x, worldFwd.z));
                pitch = (float) Math.toDegrees(-Math.asin(Mth.clamp(worldFwd.y, -1.0, 1.0)));
            }
            camPos = worldCam;
        }

        // 兜底：落点离玩家极远（>512格）→ 坐标异常，不覆盖Camera保持正常第一视角，防黑屏；节流提示
        if (mc.player != null && camPos.distanceToSqr(mc.player.position()) > 512.0 * 512.0) {
            long gt = level.getGameTime();
            // Throttles the warning to at most one every 40 game ticks.
            if (gt - lastGuardWarn > 40) {
                lastGuardWarn = gt;
                mc.player.displayClientMessage(Component.literal(String.format(
                    "[CBC镜] 相机位置异常(%.0f, %.0f, %.0f)，已跳过接管 | bound=%s sub=%s",
                    camPos.x, camPos.y, camPos.z, pos.toShortString(), SableCompat.describeSubLevel(level, pos))), false);
            }
            // Returning here leaves the vanilla camera that setup already produced.
            return;
        }

        // 覆盖相机位置与旋转
        handler.setDisplayRot(yaw, pitch);

        self.setPosition(camPos.x, camPos.y, camPos.z);
        self.setRotation(yaw, pitch);
    }

    @Unique
    private static long lastGuardWarn = -100L;

    /**
     * 测量炮长：从大炮方块沿 facing 逐格往前采方块，遇到非大炮方块即停（最多 64 格），返回已覆盖格数。
     */
    private static int measureCannonLength(Level level, BlockPos pos, Direction facing) {
        // The start block is not counted because the cursor starts one step ahead. For example,
        // three barrel blocks in front give 3, and the result is capped at 64.
        int count = 0;
        BlockPos cursor = pos.relative(facing);
        for (int i = 0; i < 64; i++) {
            BlockState state = level.getBlockState(cursor);
            ResourceLocation id = state.getBlockHolder().getKey().location();
            // Same namespace test as ScopeConnectorItem.isCannonBlock.
            if (!id.getNamespace().equals("createbigcannons") && !id.getNamespace().equals("cbc_at")) break;
            count++;
            cursor = cursor.relative(facing);
        }
        return count;
    }

    /** 兜底：反射抓 contraption.frontExtensionLength（方块测不到炮长时用），失败 → 0。 */
    private static int countContraptionForward(Entity contraptionEntity, Direction facing) {
        try {
            // The field is looked up only on the direct superclass of the contraption's runtime
            // class. Any exception, including a missing getContraption, ends in 0.
            Object contraption = contraptionEntity.getClass().getMethod("getContraption").invoke(contraptionEntity);
            Field f = contraption.getClass().getSuperclass()
                .getDeclaredField("frontExtensionLength");
            f.setAccessible(true);
            return f.getInt(contraption);
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * 在绑定点 256 格范围内找最近的带 yaw/pitch 字段的实体（装配体）。
     * 找不到 → null（降级到方块）。
     */
    private static Entity findAimedEntity(Level level, BlockPos pos) {
        // One block inflated by 256 on every side gives a 513-block cube. On the client only
        // loaded entities can be found.
        AABB area = new AABB(pos).inflate(256.0);
        List<Entity> all = level.getEntitiesOfClass(Entity.class, area,
            e -> hasYawPitchFields(e));
        if (all.isEmpty()) return null;
        Entity best = all.get(0);
        // Distances are measured to the block's minimum corner, not its centre; on a tie the
        // earlier entity is kept.
        double bd = best.distanceToSqr(pos.getX(), pos.getY(), pos.getZ());
        for (int i = 1; i < all.size(); i++) {
            double d = all.get(i).distanceToSqr(pos.getX(), pos.getY(), pos.getZ());
            if (d < bd) { bd = d; best = all.get(i); }
        }
        return best;
    }

    /** 是否带 float 类型的 yaw/pitch 字段（Entity 子类中首个声明两者的类）。 */
    private static boolean hasYawPitchFields(Entity e) {
        Class<?> c = e.getClass();
        // The walk stops before Entity itself. The first class that declares both names decides,
        // and if either field is not float the answer is false without looking further up.
        while (c != null && c != Entity.class) {
            try {
                Field fy = c.getDeclaredField("yaw");
                Field fp = c.getDeclaredField("pitch");
                return fy.getType() == float.class && fp.getType() == float.class;
            } catch (NoSuchFieldException ex) {
                c = c.getSuperclass();
            }
        }
        return false;
    }

    /**
     * 反射读 yaw/pitch，有 prevYaw/prevPitch 时按 partialTick 插值。
     *
     * @return float[]{yaw, pitch}，读不到 → 实体自身 getYRot/getXRot。
     */
    private static float[] readInterpolatedYawPitch(Entity entity, float partialTick) {
        // NaN marks "not found", so the checks below can tell a missing field apart from a real
        // zero.
        float yaw = Float.NaN, pitch = Float.NaN, prevYaw = Float.NaN, prevPitch = Float.NaN;
        Class<?> c = entity.getClass();
        while (c != null && c != Entity.class) {
            try {
                Field fy = c.getDeclaredField("yaw");
                Field fp = c.getDeclaredField("pitch");
                fy.setAccessible(true);
                fp.setAccessible(true);
                // Unlike hasYawPitchFields, a non-float match here moves on to the superclass.
                if (fy.getType() != float.class || fp.getType() != float.class) {
                    c = c.getSuperclass();
                    continue;
                }
                yaw = fy.getFloat(entity);
                pitch = fp.getFloat(entity);
                // prevYaw and prevPitch are looked for only in the class that declared yaw and
                // pitch.
                try {
                    Field fpy = c.getDeclaredField("prevYaw");
                    Field fpp = c.getDeclaredField("prevPitch");
                    fpy.setAccessible(true);
                    fpp.setAccessible(true);
                    prevYaw = fpy.getFloat(entity);
                    prevPitch = fpp.getFloat(entity);
                } catch (NoSuchFieldException ignored) {
                }
                break;
            } catch (Exception ex) {
                c = c.getSuperclass();
            }
        }
        // Falls back to the vanilla entity rotation when no class supplied float fields.
        if (Float.isNaN(yaw)) {
            return new float[]{entity.getYRot(), entity.getXRot()};
        }
        // 无 prevYaw/prevPitch 字段时直接用当前值，不插值
        float iy = Float.isNaN(prevYaw) ? yaw : prevYaw + (yaw - prevYaw) * partialTick;
        float ip = Float.isNaN(prevPitch) ? pitch : prevPitch + (pitch - prevPitch) * partialTick;
        return new float[]{iy, ip};
    }

}
