package app.ui.callbacks;

import androidx.lifecycle.Observer;

import functions.ValueCallback;
import intrinsics.Checks;

/**
 * Adapts a LiveData Observer to a ValueCallback, passing every emitted value straight through.
 */
public final class CallbackObserver implements Observer {
    public final ValueCallback callback;

    @Override
    public final void onChanged(Object obj) {
        Checks.checkNotNullParameter("$tmp0", callback);
        callback.invoke(obj);
    }

    public CallbackObserver(ValueCallback callback) {
        this.callback = callback;
    }
}
