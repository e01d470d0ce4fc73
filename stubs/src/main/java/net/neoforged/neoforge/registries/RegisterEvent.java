// Stand-in for NeoForge's RegisterEvent.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * No registry key here, unlike NeoForge's.
 */
public class RegisterEvent extends Event implements IModBusEvent {}
