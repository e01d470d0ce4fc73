// Stand-in for Minecraft's Direction.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, 270), UP(0, 1, 0, 270), NORTH(0, 0, -1, 180), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 90), EAST(1, 0, 0, 270);

    private final int stepX, stepY, stepZ;
    private final float yRot;

    Direction(int stepX, int stepY, int stepZ, float yRot) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.yRot = yRot;
    }

    public int getStepX() { return stepX; }

    public int getStepY() { return stepY; }

    public int getStepZ() { return stepZ; }

    public float toYRot() { return yRot; }
}
