/*
 * Stores the given uuid string in preferences, overwriting any earlier value.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.MutablePreferences
import app.data.PreferenceKeys

internal fun saveUniqueUserUUID(
    preferences: MutablePreferences,
    uuid: String
) {
    preferences[PreferenceKeys.uuid] = uuid
}
