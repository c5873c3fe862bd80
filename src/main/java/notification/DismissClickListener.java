package notification;

import android.content.DialogInterface;

import com.zensalia.cleaner.ui.notificationPermission.NotificationPermissionFragment;

/**
 * Only dismisses the dialog; which button was pressed is ignored.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        int DEFAULT_FLAGS = NotificationPermissionFragment.DEFAULT_FLAGS;
        dialogInterface.dismiss();
    }
}
