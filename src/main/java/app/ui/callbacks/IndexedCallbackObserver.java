/*
 * LiveData observer that forwards each emitted value to one Function1 callback, tagged with an int
 * type.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import checks.Checks;

public final class IndexedCallbackObserver implements Observer {
    public final int type;
    public final Function1 callback;

    @Override
    public final void onChanged(Object p0) {
        // All three branches are identical, so type has no effect on behavior: each one checks the
        // callback for null and passes the value through.
        switch (type) {
            case 0 -> {
                Checks.checkNotNullParameter("$tmp0", callback);
                callback.invoke(p0);
            }
            case 1 -> {
                Checks.checkNotNullParameter("$tmp0", callback);
                callback.invoke(p0);
            }
            default -> {
                Checks.checkNotNullParameter("$tmp0", callback);
                callback.invoke(p0);
            }
        }
    }

    public IndexedCallbackObserver(int type, Function1 callback) {
        this.type = type;
        this.callback = callback;
    }
}
