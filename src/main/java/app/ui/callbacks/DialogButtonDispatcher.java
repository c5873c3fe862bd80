/*
 * Dialog button listener whose untyped payload is read according to type: a Function0 callback or
 * a SubscriptionAction.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.zensalia.cleaner.ui.main.subscription.SubscriptionAction;

import kotlin.jvm.functions.Function0;
import checks.Checks;

public final class DialogButtonDispatcher implements DialogInterface.OnClickListener {
    public final int type;
    public final Object payload;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only 0 selects the callback path; every other type casts the payload to
        // SubscriptionAction.ShowActionDialog and runs its action, so the payload must match the
        // type.
        switch (type) {
            case 0 -> {
                Function0 positiveCallback = (Function0) payload;
                Checks.checkNotNullParameter("$positiveButtonClickListener", positiveCallback);
                // Both branches close the dialog before running their callback.
                dialog.dismiss();
                positiveCallback.invoke();
            }
            default -> {
                SubscriptionAction action = (SubscriptionAction) payload;
                dialog.dismiss();
                ((SubscriptionAction.ShowActionDialog) action).action.invoke();
            }
        }
    }

    public DialogButtonDispatcher(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
