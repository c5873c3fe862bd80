/*
 * Worker loop that repeatedly takes the next task from taskRunner and runs it through e_2.a until
 * c returns null, logging start, finish and elapsed time when FINE logging is enabled.
 */
package tasks;

import java.util.logging.Level;
import java.util.logging.Logger;

import tasks.d_2;
import tasks.e_2;

/**
 * Runnable that runs tasks.
 * <p>
 * The same thread is used to both take a task and run it. If a task fails, a new runnable is
 * scheduled before the failure is rethrown.
 */
public final class TaskRunnerRunnable implements Runnable {
    public final e_2 taskRunner;

    public TaskRunnerRunnable(e_2 taskRunner) {
        this.taskRunner = taskRunner;

    }

    @Override
    public final void run() {
        NamedTask task;
        d_2 queue;
        boolean loggingEnabled;

        while (true) {
            // Taking a task is done under the runner's lock, but the task runs outside it, so
            // other workers can take tasks while this one runs.
            synchronized (this.taskRunner) {
                task = this.taskRunner.c();
                if (task == null) {
                    return;
                }
            }
            Logger logger = this.taskRunner.b;
            queue = task.queue;

            a8.f_2.c(queue);

            // startNs stays -1 unless FINE logging is on, and it is only read under that same
            // flag, so an elapsed time is never computed from -1.
            long startNs = -1L;
            // Read once per task so the start and end log lines for a task always agree.
            loggingEnabled = logger.isLoggable(Level.FINE);
            if (loggingEnabled) {
                startNs = queue.a.a.c();
                a5.e_2.e(logger, task, queue, "starting");
            }

            try {
                e_2.a(this.taskRunner, task);
            } catch (Throwable failure) {
                try {
                    // The replacement worker is submitted before the failure propagates, so
                    // remaining tasks keep running on another thread; the finally block still logs
                    // the failure if execute itself throws.
                    this.taskRunner.a.execute(this);
                } finally {
                    if (loggingEnabled) {
                        a5.e_2.e(logger, task, queue, a8.f_2.k("failed a run in ", a5.e_2.r(queue.a.a.c() - startNs)));
                    }
                }

                throw failure;
            }
            p7.d_2 completed = p7.d_2.a;

            if (loggingEnabled) {
                a5.e_2.e(logger, task, queue, a8.f_2.k("finished run in ", a5.e_2.r(queue.a.a.c() - startNs)));
            }
        }
    }
}
