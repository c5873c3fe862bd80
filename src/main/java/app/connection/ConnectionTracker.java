/*
 * Wraps Context.bindService and unbindService and records each bound ServiceConnection, except zzs
 * instances, in a shared map so that unbind can tell which connections it bound. getInstance
 * lazily creates one shared tracker. bindService refuses explicit targets whose package is flagged
 * as stopped. It then records the connection, binds (through an executor on API 29+ when one is
 * given) and drops the record if binding fails or throws. unbind unbinds and forgets a recorded
 * connection, or unbinds an unrecorded one directly, ignoring the usual unbind exceptions in both
 * cases.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzs;
import com.google.android.gms.common.wrappers.Wrappers;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

/**
 * A class that tracks connections created by the client.
 */
public final class ConnectionTracker {
    /**
     * Used only to guard creation of the shared instance.
     */
    public static final Object lock = new Object();

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed tracker.
     */
    @Nullable public static volatile ConnectionTracker instance = null;

    /**
     * Keys and values are the same connection object, because bindService stores each connection
     * as (connection, connection).
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    public static ConnectionTracker getInstance() {
        // Double-checked creation: the outer check avoids locking once the instance exists, and
        // the inner check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = instance;
        Preconditions.checkNotNull(tracker);
        return tracker;
    }

    public ConnectionTracker() {}

    /**
     * The entry is removed in finally, so a recorded connection is forgotten even when unbinding
     * throws. The swallowed exceptions let callers unbind a connection that is unknown to the
     * system or already unbound without crashing.
     */
    public final void unbind(Context context, ServiceConnection connection) {
        if (!(connection instanceof zzs) && connections.containsKey(connection)) {
            try {
                context.unbindService((ServiceConnection) connections.get(connection));
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            } finally {
                connections.remove(connection);
            }
        } else {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            }
        }
    }

    /**
     * Returns true only when the system accepted the bind. On a false result or an exception, no
     * record of a non-zzs connection is kept.
     */
    public final boolean bindService(Context context, String callerName, Intent intent, ServiceConnection connection, int flags, @Nullable Executor executor) {
        ComponentName component = intent.getComponent();
        // Only explicit intents that name a component get the stopped-package check. Implicit
        // intents skip straight to binding.
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            boolean stopped;
            try {
                ApplicationInfo applicationInfo = Wrappers.packageManager(context).getApplicationInfo(packageName, 0);
                // ApplicationInfo.FLAG_STOPPED
                stopped = (applicationInfo.flags & 2097152) != 0;
            }
            catch (PackageManager.NameNotFoundException ex) {
                // A package that cannot be found is treated as not stopped, so the bind is still
                // attempted and the system reports the failure.
                stopped = false;
            }
            if (stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        if (!(connection instanceof zzs)) {
            ServiceConnection existing = (ServiceConnection) connections.putIfAbsent(connection, connection);
            // Because values equal their keys, a warning fires only when a distinct but equal
            // connection is already stored. Re-binding the very same object is silent.
            if (existing != null && connection != existing) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, callerName, intent.getAction()));
            }
            ConcurrentHashMap hm = connections;
            boolean bound;
            try {
                boolean useExecutor = false;
                // The executor overload of bindService exists only from API 29, so older devices
                // or a null executor use the three-argument form.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    useExecutor = true;
                }
                if (useExecutor) {
                    bound = context.bindService(intent, flags, executor, connection);
                } else {
                    bound = context.bindService(intent, connection, flags);
                }
            } catch (Throwable e) {
                // The two-argument remove deletes the entry only if it still maps to this
                // connection. The exception is then rethrown unchanged.
                hm.remove(connection, connection);
                throw e;
            }
            // A refused bind leaves no record, so a later unbind of this connection takes the
            // direct path.
            if (!bound) {
                hm.remove(connection, connection);
                return false;
            }
            return true;
        } else {
            // zzs connections are bound without being recorded.
            boolean useExecutor = false;
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                useExecutor = true;
            }
            if (useExecutor) {
                boolean bound = context.bindService(intent, flags, executor, connection);
                return bound;
            } else {
                return context.bindService(intent, connection, flags);
            }
        }
    }

    /**
     * Convenience form that uses the context's class name as the caller name and binds without an
     * executor.
     */
    public final boolean bind(Context context, Intent intent, ServiceConnection connection, int flags) {
        return this.bindService(context, context.getClass().getName(), intent, connection, flags, (Executor) null);
    }
}
