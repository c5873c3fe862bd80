/*
 * Sets the databaseLoadedLately boolean flag in the given preferences, replacing its previous
 * value.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.MutablePreferences
import app.data.PreferenceKeys

internal fun setIsDatabaseLoadedLately(
    preferences: MutablePreferences,
    value: Boolean
) {
    preferences[PreferenceKeys.databaseLoadedLately] = value
}
