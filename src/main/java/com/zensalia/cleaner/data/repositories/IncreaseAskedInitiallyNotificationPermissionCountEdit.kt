/*
 * Sets the notification-permission ask count to the argument plus one within a preferences edit;
 * passing 4 stores 5.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.MutablePreferences
import app.data.PreferenceKeys

private fun MutablePreferences.increaseAskedNotificationPermissionCount(askedNotificationPermissionCount: Int)  {
    this[PreferenceKeys.askedNotificationPermissionCount] = askedNotificationPermissionCount.inc()
}
