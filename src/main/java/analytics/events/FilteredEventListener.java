package analytics.events;

import android.os.Bundle;

import java.util.HashSet;

/**
 * Слушатель событий аналитики, который принимает событие и отправляет его дальше в {@link EventFilter#sink},
 * если имя события включено в {@link EventFilter#allowedEvents}
 *
 * @see l3.a_2.a_3
 */
public final class FilteredEventListener implements l3.a_2.a_3 {
    /**
     * Фильтр, указывающий включенные события и следующий приемник
     */
    public final EventFilter filter;

    /**
     * Получает событие из {@link l3.a_2}
     *
     * @param timestampInMillis Временная метка создания события
     * @param params            Параметры события
     * @param origin            Источник
     * @param name              Имя события
     */
    @Override
    public void a(long timestampInMillis, Bundle params, String origin, String name) {
        // Only names in allowedEvents pass. The set starts empty, so every event is dropped until
        // names are added to it.
        if (!filter.allowedEvents.contains(name)) {
            return;
        }
        var data = new Bundle();
        HashSet<?> excludedEvents = x4.a_2.a;
        String mappedName = d3.a_2.N(name, b2.m0_2.a0, b2.m0_2.Y);
        // When no mapped name is returned, the original event name is sent instead.
        data.putString("events", mappedName != null ? mappedName : name);
        ((z4.b_2) filter.sink).a(2, data);
    }

    public FilteredEventListener(EventFilter filter) {
        this.filter = filter;
    }
}
