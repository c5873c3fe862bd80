/*
 * Implements uninstalling and file removal. Uninstalling hands the package to the system's delete
 * screen through an intent, and file deletion reports success as a boolean instead of throwing.
 */
package scan.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import checks.Checks;

import logging.AppLogger;

public final class AppUninstallerImpl implements AppUninstaller {

    public AppUninstallerImpl(final Context context) {
        Checks.checkParameterNotNull("context", context);
    }

    @Override
    public void startUninstall(FragmentActivity activity, String packageName) {
        Checks.checkParameterNotNull("packageName", packageName);
        Intent intent = new Intent("android.intent.action.DELETE");
        // The package: URI scheme names the app that the system uninstall prompt should target.
        intent.setData(Uri.parse("package:" + packageName));
        activity.startActivity(intent);
    }

    @Override
    public boolean deleteFile(final File file) {
        Checks.checkParameterNotNull("file", file);
        boolean deleted = false;
        // Any exception from delete, such as a SecurityException, is logged and yields false, the
        // same result as a refused delete.
        try {
            deleted = file.delete();
        } catch (Exception e) {
            AppLogger.INSTANCE.error("devuser failed to remove file ", e);
        }
        return deleted;
    }
}
