package analytics.events;

import android.os.Bundle;

/**
 * Слушатель событий аналитики, который передает события, кроме событий с источником "crash"
 * и событий из {@link x4.a_2#a}, в {@link EventRegistrar#sink}
 *
 * @see l3.a_2.a_3
 */
public final class AnalyticsEventListener implements l3.a_2.a_3 {
    /**
     * Регистратор, указывающий следующий приемник
     */
    public final EventRegistrar eventTarget;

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
        // Events with no origin, with the "crash" origin, or whose name is in x4.a_2.a are not
        // forwarded.
        if (origin == null
            || origin.equals("crash")
            || x4.a_2.a.contains(name)) {
            return;
        }

        Bundle data = new Bundle();
        data.putString("name", name);
        data.putLong("timestampInMillis", timestampInMillis);
        // The sink receives the name, timestamp and original params under code 3, while the
        // filtered listener sends code 2.
        data.putBundle("params", params);
        ((z4.b_2) eventTarget.sink).a(3, data);
    }

    public AnalyticsEventListener(EventRegistrar eventTarget) {
        this.eventTarget = eventTarget;
    }
}
