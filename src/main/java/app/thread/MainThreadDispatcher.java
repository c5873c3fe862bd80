/*
 * Lazily created singleton that sets up a main-looper Handler for messages whose what is 0 and
 * whose obj is a Task. The handler callback and drain both take mLock, so drain waits for any
 * handling in progress.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainThreadDispatcher {
    public static MainThreadDispatcher sInstance;
    /**
     * Lock shared by the message callback and drain.
     */
    public final Object mLock = new Object();

    public static final class Task {
    }

    public MainThreadDispatcher() {
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                // Returning false for other codes lets the Handler pass the message to its own
                // handleMessage.
                if (message.what != 0) {
                    return false;
                }
                MainThreadDispatcher dispatcher = MainThreadDispatcher.this;
                Task task = (Task) message.obj;
                synchronized (dispatcher.mLock) {
                    // A missing task fails here with a NullPointerException.
                    if (task == null || task == null) {
                        task.getClass();
                        throw null;
                    }
                }
                // Returning true marks a what-0 message as consumed.
                return true;
            }
        });
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static MainThreadDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new MainThreadDispatcher();
        }
        return sInstance;
    }

    public final void drain() {
        // Acquiring and releasing mLock blocks until the callback leaves its synchronized section.
        synchronized (this.mLock) {
            return;
        }
    }
}
