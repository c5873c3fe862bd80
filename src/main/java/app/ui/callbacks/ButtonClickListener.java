/*
 * Dialog button listener that closes the dialog and then runs a no-argument callback.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import checks.Checks;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final Function0 buttonCallback;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Fails with the parameter name if the callback is null, before the dialog is closed.
        Checks.checkNotNullParameter("$buttonClickListener", buttonCallback);
        dialog.dismiss();
        buttonCallback.invoke();
    }

    public ButtonClickListener(Function0 buttonCallback) {
        this.buttonCallback = buttonCallback;
    }
}
