package analytics.events;

/**
 * Регистрирует {@link AnalyticsEventListener}, который передает события аналитики в {@link #sink}.
 */
public class EventRegistrar {
    public final w4.a_2.a_3 sink;

    public EventRegistrar(l3.a_2 eventHub, z4.b_2 sink) {
        this.sink = sink;
        var eventListener = new AnalyticsEventListener(this);
        // Each new instance registers one more listener with the hub.
        eventHub.a(eventListener);
    }
}
