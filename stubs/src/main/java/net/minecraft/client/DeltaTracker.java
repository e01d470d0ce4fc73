// Stand-in for Minecraft's DeltaTracker: frame timing, which the overlay does not read.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {};
}
