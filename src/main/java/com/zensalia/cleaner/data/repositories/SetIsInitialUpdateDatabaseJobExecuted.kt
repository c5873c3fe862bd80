/*
 * Records whether the initial database update job has run, under the
 * initialUpdatedDatabaseExecuted key.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.MutablePreferences
import app.data.PreferenceKeys

internal fun setIsInitialUpdateDatabaseJobExecuted(
    preferences: MutablePreferences,
    isExecuted: Boolean
) {
    preferences[PreferenceKeys.initialUpdatedDatabaseExecuted] = isExecuted
}
