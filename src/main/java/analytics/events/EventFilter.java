/*
 * Registers a FilteredEventListener on the event hub that forwards only events whose names are in
 * allowedEvents, which starts empty.
 */
package analytics.events;

import java.util.HashSet;

public class EventFilter {
    public final w4.a_2.a_3 sink;
    public final HashSet<String> allowedEvents;

    public EventFilter(l3.a_2 eventHub, z4.b_2 sink) {
        this.sink = sink;
        var eventListener = new FilteredEventListener(this);
        eventHub.a(eventListener);
        allowedEvents = new HashSet<>();
    }
}
