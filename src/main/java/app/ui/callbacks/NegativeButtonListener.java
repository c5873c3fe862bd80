/*
 * Dialog button listener for the negative button that closes the dialog and then runs a
 * no-argument callback.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import checks.Checks;

public final class NegativeButtonListener implements DialogInterface.OnClickListener {
    public final Function0 negativeCallback;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null callback fails here, before dismiss, so the dialog stays open in that case.
        Checks.checkNotNullParameter("$negativeButtonClickListener", negativeCallback);
        dialog.dismiss();
        negativeCallback.invoke();
    }

    public NegativeButtonListener(Function0 negativeCallback) {
        this.negativeCallback = negativeCallback;
    }
}
