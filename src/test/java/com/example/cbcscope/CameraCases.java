/*
 * Sets up a client level, player and bound cannon, then checks the position and angles that
 * Camera.setup gives once CameraMixin is applied. Each case calls scope first, which replaces
 * mc.level and mc.player and rebinds the shared ScopeViewHandler. Blocks from earlier cases are
 * gone, but the handler keeps its state until it is set again. assertCamera builds a new Camera
 * for every check and compares five values rounded to four decimals, so small float error does not
 * fail a case.
 */
package com.example.cbcscope;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.FACING;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.HORIZONTAL_FACING;
import static com.example.cbcscope.client.ScopeViewHandler.Mode.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.cbcscope.client.ScopeViewHandler;
import com.example.cbcscope.compat.SableCompat;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.Pose3dc;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;

import stubhost.MountedCannon;

/** The camera cases, run by CameraMixinTest through the launcher's loader. */
public class CameraCases {
    static final BlockPos CANNON = new BlockPos(0, 64, 0);
    /**
     * Both are shared by every case, and scope overwrites their level, player, bound position and
     * mode.
     */
    static final Minecraft mc = Minecraft.getInstance();
    static final ScopeViewHandler handler = ScopeViewHandler.getInstance();

    /** A client level with the cannon block bound, the player 3 blocks east of it. */
    static void scope(ScopeViewHandler.Mode mode, BlockState cannon) {
        // A new level object starts empty, and any sub-level an earlier case added to Sable.HELPER
        // is tied to the old level object.
        mc.level = new ClientLevel(Level.OVERWORLD);
        mc.level.setBlockAndUpdate(CANNON, cannon);
        mc.player = new LocalPlayer();
        mc.player.setPos(3, 64, 0);
        // Copies the position into the previous-tick values, so interpolation at any partial tick
        // lands on (3, 64, 0).
        mc.player.setOldPosAndRot();
        handler.setBoundPos(GlobalPos.of(Level.OVERWORLD, CANNON));
        handler.setMode(mode);
    }

    /**
     * A null property gives the barrel's default state with no facing set, which lets a case check
     * a cannon whose state lacks the property.
     */
    static BlockState cannon(Property<Direction> property, Direction facing) {
        BlockState state = new Block(ResourceLocation.fromNamespaceAndPath("createbigcannons", "cannon_barrel")).defaultBlockState();
        return property == null ? state : state.setValue(property, facing);
    }

    /** Vanilla's camera setup for the player, with whatever the mixin adds. */
    static void assertCamera(float partialTick, double x, double y, double z, float yaw, float pitch) {
        Camera camera = new Camera();
        camera.setup(mc.level, mc.player, false, false, partialTick);
        Vec3 pos = camera.getPosition();
        // Comparing one list reports all five values together when a case fails.
        assertEquals(List.of(x, y, z, (double) yaw, (double) pitch), List.of(round(pos.x), round(pos.y), round(pos.z),
            round(camera.getYRot()), round(camera.getXRot())));
    }

    static double round(double value) {
        // Adding 0.0 turns -0.0 into 0.0, because List equality uses Double.equals, which tells
        // the two zeros apart, and rotation math can yield a negative zero.
        return Math.round(value * 1e4) / 1e4 + 0.0;
    }

    public static void blockPath() {
        scope(BARREL_TOP, cannon(FACING, Direction.EAST));
        // For FACING east the top view is half a block east of the block centre (0.5 + 0.5 = 1.0),
        // 1.7 above the block's base (64 + 1.7 = 65.7), with yaw 270.
        assertCamera(0, 1.0, 65.7, 0.5, 270, 0);
        // Barrels at x = 1, 2 and 5 and a cbc_at barrel at x = 3 leave x = 4 empty, and the
        // expected tip at x = 5.5 is the centre of the block at x = 5.
        for (int x : new int[] {1, 2, 5}) mc.level.setBlockAndUpdate(new BlockPos(x, 64, 0), cannon(null, null));
        mc.level.setBlockAndUpdate(new BlockPos(3, 64, 0), new Block(ResourceLocation.fromNamespaceAndPath("cbc_at", "barrel")).defaultBlockState());
        handler.setMode(BARREL_TIP);
        assertCamera(0, 5.5, 64.5, 0.5, 270, 0);
        scope(BARREL_TOP, cannon(HORIZONTAL_FACING, Direction.WEST));
        assertCamera(0, 0.0, 65.7, 0.5, 90, 0);
        scope(BARREL_TOP, cannon(null, null));
        assertCamera(0, 0.5, 65.7, 0.0, 180, 0);
        scope(BARREL_TOP, cannon(FACING, Direction.UP));
        assertCamera(0, 0.5, 66.2, 0.5, 270, -90);
        // The handler's display angles are expected to equal the camera's, here yaw 270 and pitch
        // -90 for a barrel facing up.
        assertEquals(List.of(270f, -90f), List.of(handler.getDisplayYaw(), handler.getDisplayPitch()));
    }

    /**
     * Previous and current angles can differ, so a case can check interpolation at a partial tick.
     */
    static MountedCannon mounted(double x, float prevYaw, float yaw, float prevPitch, float pitch) {
        MountedCannon entity = new MountedCannon(4);
        entity.setPos(x, 64, 0);
        entity.setOldPosAndRot();
        entity.prevYaw = prevYaw;
        entity.yaw = yaw;
        entity.prevPitch = prevPitch;
        entity.pitch = pitch;
        mc.level.addFreshEntity(entity);
        return entity;
    }

    public static void contraptionPath() {
        scope(BARREL_TIP, cannon(FACING, Direction.EAST));
        // A plain Entity beside the cannon, which is not a MountedCannon.
        Entity plain = new Entity();
        plain.setPos(0.5, 64, 0);
        mc.level.addFreshEntity(plain);
        // A mounted cannon 40 blocks away with yaw 0, while the expected yaw 90 comes from the
        // nearer one.
        mounted(40, 0, 0, 0, 0);
        // setPos after mounted() moves only the current position, so the old x stays 0 and the
        // current x is 2. At partial tick 0.5, yaw 80 to 100 and pitch -10 to 10 give the expected
        // 90 and 0.
        mounted(0, 80, 100, -10, 10).setPos(2, 64, 0);
        assertCamera(0.5f, -5, 64.5, 0, 90, 0);
        mc.level.setBlockAndUpdate(new BlockPos(1, 64, 0), cannon(null, null));
        assertCamera(0.5f, -2, 64.5, 0, 90, 0);
    }

    public static void unscopedOrFarCameraIsLeftAlone() {
        scope(NONE, cannon(FACING, Direction.EAST));
        // In NONE the expected camera is the player's own position and rotation.
        assertCamera(0, 3, 64, 0, 0, 0);
        handler.setMode(BARREL_TOP);
        mc.player.setPos(1000, 64, 0);
        mc.player.setOldPosAndRot();
        // At game times 1000 and 1040 there is still one message, and at 1041 there are two. The
        // far-away warning is therefore expected at most once per 40 ticks, repeating only once
        // more than 40 have passed.
        for (long gameTime : new long[] {1000, 1040}) {
            mc.level.setGameTime(gameTime);
            assertCamera(0, 1000, 64, 0, 0, 0);
            assertEquals(1, mc.player.messages.size());
        }
        mc.level.setGameTime(1041);
        assertCamera(0, 1000, 64, 0, 0, 0);
        assertEquals(2, mc.player.messages.size());
    }

    public static void cannonOnASubLevel() {
        scope(BARREL_TOP, cannon(FACING, Direction.EAST));
        SubLevel ship = new SubLevel(mc.level, new BlockPos(-8, 60, -8), new BlockPos(8, 70, 8),
            new Pose3dc(new Vec3(100, 0, 0), 0), new Pose3dc(new Vec3(110, 0, 0), 90));
        Sable.HELPER.add(ship);
        // At partial tick 0 the expected camera is the east-facing view (1.0, 65.7, 0.5) shifted
        // by the first pose's x offset of 100, with yaw 270 written as -90. At tick 1 it is the
        // second pose's view, turned 90 degrees. At 0.5 each value is the midpoint, for example
        // (101 + 109.5) / 2 = 105.25.
        assertCamera(0, 101, 65.7, 0.5, -90, 0);
        assertCamera(1, 109.5, 65.7, 1.0, 0, 0);
        assertCamera(0.5f, 105.25, 65.7, 0.75, -45, 0);
        assertEquals("ok", SableCompat.getStatus());
        // The cannon at (0, 64, 0) is inside the ship's bounds from (-8, 60, -8) to (8, 70, 8),
        // while x = 50 is outside, and there describeSubLevel is expected to give the text null.
        assertTrue(SableCompat.isInSubLevel(mc.level, CANNON));
        assertFalse(SableCompat.isInSubLevel(mc.level, new BlockPos(50, 64, 0)));
        assertEquals(ship.toString(), SableCompat.describeSubLevel(mc.level, CANNON));
        assertEquals("null", SableCompat.describeSubLevel(mc.level, new BlockPos(50, 64, 0)));
    }
}
