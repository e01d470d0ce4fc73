// Stand-in for NeoForge's FMLEnvironment: the side, which the host sets.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist;
}
