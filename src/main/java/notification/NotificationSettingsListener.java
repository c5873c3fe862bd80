/*
 * Dialog button listener that closes the dialog and opens the system app-details settings screen
 * for this app, using the fragment it was built with.
 */
package notification;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import checks.Checks;

import com.zensalia.cleaner.ui.notificationPermission.NotificationPermissionFragment;

public final class NotificationSettingsListener implements DialogInterface.OnClickListener {
    public final NotificationPermissionFragment notificationFragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        NotificationPermissionFragment this$0 = this.notificationFragment;
        Checks.checkNotNullParameter("this$0", this$0);
        dialogInterface.dismiss();
        // requireContext throws IllegalStateException if the fragment is no longer attached, after
        // the dialog has already been dismissed.
        Context contextApp = this$0.requireContext();
        String packageName = contextApp.getPackageName();
        String packageName1 = packageName;
        Checks.checkNotNull(packageName1);
        Intent data = new Intent();
        String INTENT_ACTION_APPLICATION_DETAILS_SETTINGS = "android.settings.APPLICATION_DETAILS_SETTINGS";
        data.setAction(INTENT_ACTION_APPLICATION_DETAILS_SETTINGS);

        String scheme = "package";
        // The data URI has the form package:<app package name>. For package com.example.app it is
        // package:com.example.app, with no fragment part.
        data.setData(Uri.fromParts(scheme, packageName1, null));
        this$0.startActivity(data);
    }

    public NotificationSettingsListener(NotificationPermissionFragment notificationPermissionFragment) {
        this.notificationFragment = notificationPermissionFragment;
    }
}
