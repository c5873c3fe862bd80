/*
 * Stores whether real-time protection starts automatically, changing only the given in-memory
 * preferences.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.MutablePreferences
import app.data.PreferenceKeys

internal fun saveRealTimeProtectionAutoStartState(
    preferences: MutablePreferences,
    value: Boolean
) {
    preferences[PreferenceKeys.autostart] = value
}
