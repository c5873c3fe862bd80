/*
 * ThreadFactory that gives every thread it creates the same fixed name and daemon setting.
 */
package app.util.threads;

import checks.Checks;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    @Override
    public final Thread newThread(Runnable r) {
        Checks.checkNotNullParameter("$name", name);
        // All threads share one name, with no counter added, so they can only be told apart by
        // their thread ids.
        Thread thread = new Thread(r, name);
        thread.setDaemon(daemon);
        return thread;
    }

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }
}
