// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /**
     * Null registry key here; Minecraft's holder carries the sound's key.
     */
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = new Holder<>(sound("ui.button.click"), null);
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = sound("entity.experience_orb.pickup");

    private static SoundEvent sound(String name) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
