package app.ui.callbacks;

import android.content.DialogInterface;

import functions.ActionCallback;
import intrinsics.Checks;

/**
 * Dismisses the dialog and then runs the button action, whichever button was pressed.
 */
public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final ActionCallback buttonCallback;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Checks.checkNotNullParameter("$buttonClickListener", buttonCallback);
        dialog.dismiss();
        buttonCallback.invoke();
    }

    public ButtonClickListener(ActionCallback buttonCallback) {
        this.buttonCallback = buttonCallback;
    }
}
