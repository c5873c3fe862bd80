/*
 * Stores the given alarm-permission ask count plus one under its key, so passing 2 writes 3.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.MutablePreferences
import app.data.PreferenceKeys

private fun MutablePreferences.increaseAskedAlarmPermissionCount(askedAlarmPermissionCount: Int)  {
    this[PreferenceKeys.askedAlarmPermissionCount] = askedAlarmPermissionCount.inc()
}
