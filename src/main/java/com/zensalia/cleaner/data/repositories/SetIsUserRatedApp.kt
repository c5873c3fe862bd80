/*
 * Stores whether the user rated the app as the userRatedApp boolean preference.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.MutablePreferences
import app.data.PreferenceKeys

internal fun setIsUserRatedApp(
    preferences: MutablePreferences,
    value: Boolean
) {
    preferences[PreferenceKeys.userRatedApp] = value
}
