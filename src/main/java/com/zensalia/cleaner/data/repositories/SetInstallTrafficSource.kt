/*
 * Stores the install traffic source string in preferences, overwriting whatever value was there.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.MutablePreferences
import app.data.PreferenceKeys

internal fun setInstallTrafficSource(
    preferences: MutablePreferences,
    source: String
) {
    preferences[PreferenceKeys.installTrafficSource] = source
}
