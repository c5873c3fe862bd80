package tasks;

import a8.f_2;

import tasks.d_2;

public abstract class NamedTask {
    public final String name;
    public final boolean cancelable;
    public long nextExecuteNanos;
    public d_2 queue;

    public NamedTask(String name, boolean cancelable) {
        f_2.f("name", name);

        this.name = name;
        this.cancelable = cancelable;
        // Starts at -1. The queue field likewise stays null until it is assigned.
        this.nextExecuteNanos = -1L;
    }

    public abstract long runOnce();

    @Override
    public final String toString() {
        return this.name;
    }
}
