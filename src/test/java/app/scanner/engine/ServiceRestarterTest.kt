/*
 * Checks that ServiceRestarter, started with the reboot flag, schedules an alarm that starts a
 * foreground service. Firing the alarm must start MalwareScannerService with
 * STARTED_AFTER_REBOOT_KEY set to true.
 */
package app.scanner.engine

import android.app.AlarmManager
import malwarescanner.MalwareScannerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class ServiceRestarterTest {
    @Test
    fun afterARebootTheAlarmClockStartsTheProtectionServiceInTheForeground() {
        val app = RuntimeEnvironment.getApplication()
        // Lets exact alarms pass Robolectric's permission check before start schedules anything.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)

        ServiceRestarter(app).start(true)

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // peekNextScheduledAlarm leaves the alarm in place so fireAlarm can trigger it, and the !!
        // fails the test if nothing was scheduled.
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertTrue(shadowOf(alarm.operation).isForegroundService)
        alarms.fireAlarm(alarm)
        val started = shadowOf(app).nextStartedService!!
        assertEquals(MalwareScannerService::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("STARTED_AFTER_REBOOT_KEY", false))
    }
}
