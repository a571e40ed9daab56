// Stand-in for FML's FMLLoadCompleteEvent.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLLoadCompleteEvent extends Event {
}
