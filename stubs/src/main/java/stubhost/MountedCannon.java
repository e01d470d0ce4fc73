// Stand-in for the cannon mod's mounted cannon entity: the fields and method CameraMixin reads by reflection.
package stubhost;

import net.minecraft.world.entity.Entity;

public class MountedCannon extends Entity {
    public float yaw, pitch, prevYaw, prevPitch;
    private final Contraption contraption;

    public MountedCannon(int frontExtensionLength) {
        contraption = new Contraption(frontExtensionLength);
    }

    public Contraption getContraption() { return contraption; }

    public static class CannonContraption {
        protected int frontExtensionLength;
    }

    public static class Contraption extends CannonContraption {
        Contraption(int frontExtensionLength) {
            this.frontExtensionLength = frontExtensionLength;
        }
    }
}
