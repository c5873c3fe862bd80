/*
 * LiveData observer that passes every emitted value unchanged to one Function1 callback.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import checks.Checks;

public final class CallbackObserver implements Observer {
    public final Function1 callback;

    @Override
    public final void onChanged(Object obj) {
        Checks.checkNotNullParameter("$tmp0", callback);
        callback.invoke(obj);
    }

    public CallbackObserver(Function1 callback) {
        this.callback = callback;
    }
}
