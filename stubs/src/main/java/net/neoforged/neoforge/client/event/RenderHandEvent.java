// Stand-in for NeoForge's RenderHandEvent: cancelled, the hand is not drawn.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class RenderHandEvent extends Event implements ICancellableEvent {}
