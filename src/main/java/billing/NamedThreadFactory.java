/*
 * Creates threads through the default factory and renames each one with a numbered prefix, so the
 * threads this factory makes can be told apart.
 */
package billing;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public NamedThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        AtomicInteger atomicInteger = threadCount;
        Thread thread = defaultFactory.newThread(runnable);
        // The counter starts at 1, so the first thread is "PlayBillingLibrary-1" and the next
        // "PlayBillingLibrary-2"; getAndIncrement is atomic, so concurrent calls still get
        // distinct numbers.
        thread.setName("PlayBillingLibrary-" + atomicInteger.getAndIncrement());
        return thread;
    }
}
