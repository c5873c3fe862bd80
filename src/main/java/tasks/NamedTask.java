/*
 * Base for tasks put on a TaskQueue, holding a required name that doubles as toString, a
 * cancelable flag, the owning queue and the next execution time.
 */
package tasks;

import checks.Checks;

import okhttp3.internal.concurrent.TaskQueue;

public abstract class NamedTask {
    public final String name;
    public final boolean cancelable;
    public long nextExecuteNanos;
    public TaskQueue queue;

    public NamedTask(String name, boolean cancelable) {
        Checks.checkNotNullParameter("name", name);

        this.name = name;
        this.cancelable = cancelable;
        // -1 marks a task with no scheduled execution time yet.
        this.nextExecuteNanos = -1L;
    }

    public abstract long runOnce();

    @Override
    public final String toString() {
        return this.name;
    }
}
