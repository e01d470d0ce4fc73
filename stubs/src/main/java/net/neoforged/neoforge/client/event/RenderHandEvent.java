// Stand-in for NeoForge's RenderHandEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Empty here; NeoForge's carries hand, item and pose stack.
 */
public class RenderHandEvent extends Event implements ICancellableEvent {}
