package app.tracing;

import android.os.Trace;

import components.InstanceContainer;
import components.InstanceFactory;
import components.Registration;

/**
 * Wraps a registration's factory so each instance it creates is timed under traceName.
 */
public final class TracedInvoker implements InstanceFactory {
    public final String traceName;
    public final Registration delegate;

    @Override
    public final Object runTraced(InstanceContainer container) {
        String traceName = this.traceName;
        Registration delegate = this.delegate;
        try {
            Trace.beginSection(traceName);
            return delegate.factory.runTraced(container);
        } finally {
            // Ending the section in finally keeps begin and end paired even when the factory
            // throws.
            Trace.endSection();
        }
    }

    public TracedInvoker(String traceName, Registration delegate) {
        this.traceName = traceName;
        this.delegate = delegate;
    }
}
