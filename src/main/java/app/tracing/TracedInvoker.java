/*
 * Wraps another Firebase component's factory so that each create call runs inside an Android trace
 * section named traceName. Tracing adds no other behaviour: the wrapped factory's result or
 * exception passes straight through.
 */
package app.tracing;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class TracedInvoker implements ComponentFactory {
    public final String traceName;
    public final Component delegate;

    @Override
    public final Object create(ComponentContainer container) {
        String traceName = this.traceName;
        Component delegate = this.delegate;
        try {
            Trace.beginSection(traceName);
            return delegate.getFactory().create(container);
        } finally {
            // Closed in finally, so the trace section ends even when the wrapped factory throws.
            Trace.endSection();
        }
    }

    public TracedInvoker(String traceName, Component delegate) {
        this.traceName = traceName;
        this.delegate = delegate;
    }
}
