/*
 * Stores the passed count plus one under the successful-scans preference key, so a caller passing
 * 4 leaves 5 stored.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.MutablePreferences
import app.data.PreferenceKeys

internal fun increaseSuccessfulScansCountTransform(
    preferences: MutablePreferences,
    value: Int,
) {
    val incrementedValue = value + 1
    preferences[PreferenceKeys.successfulScansCount] = incrementedValue
}
