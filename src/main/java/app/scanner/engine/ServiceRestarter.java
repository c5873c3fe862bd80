/*
 * Starts MalwareScannerService and records in the intent whether the start follows a reboot. From
 * Android 12 it schedules an alarm-clock alarm ten seconds ahead that starts the service as a
 * foreground service. On earlier versions it starts the service immediately.
 */
package app.scanner.engine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Calendar;

import logging.AppLogger;

import malwarescanner.MalwareScannerService;

public final class ServiceRestarter {
    public final Context context;
    public final Intent intent;

    public final void start(boolean isStartedAfterReboot) {

        FirebaseCrashlytics.getInstance().log("isStartedAfterReboot " + isStartedAfterReboot);
        AppLogger.INSTANCE.debug("jdoe tryToAutoStartService");
        intent.putExtra("STARTED_AFTER_REBOOT_KEY", isStartedAfterReboot);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AppLogger.INSTANCE.debug("jdoe startServiceFromAlarmManager");
            PendingIntent pendingIntent =  PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager am = ContextCompat.getSystemService(context, AlarmManager.class);
            // Cancelling first drops any earlier alarm for the same intent, so repeated calls
            // leave a single pending start.
            if (am != null) am.cancel(pendingIntent);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            cal.add(Calendar.SECOND, 10);
            AlarmManager.AlarmClockInfo clockInfo = new AlarmManager.AlarmClockInfo(cal
                    .getTimeInMillis(), pendingIntent);
            // Without permission to schedule exact alarms, nothing is scheduled and this call does
            // not start the service.
            if (am != null && am.canScheduleExactAlarms()) {
                am.setAlarmClock(clockInfo, pendingIntent);
            }
        } else {
            AppLogger.INSTANCE.debug("jdoe startService");
            // From Android 8 the service is started as a foreground service; older versions use a
            // plain start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        }
    }

    public ServiceRestarter(Context context) {
        this.context = context;
        this.intent = new Intent(context, MalwareScannerService.class);
    }
}
