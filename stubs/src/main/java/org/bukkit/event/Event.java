// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.event;

/** Base of all events; the plug-in manager hands an event to every handler whose parameter type accepts it. */
public abstract class Event {
	private final boolean async;

	public Event() {
		this(false);
	}

	public Event(boolean isAsync) {
		this.async = isAsync;
	}

	public String getEventName() { return getClass().getSimpleName(); }
	public final boolean isAsynchronous() { return async; }
}
