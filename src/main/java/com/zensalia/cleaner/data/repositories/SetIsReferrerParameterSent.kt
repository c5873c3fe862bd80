/*
 * Sets the referrerParameterSent flag in the given preferences, overwriting any value stored there
 * before.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.MutablePreferences
import app.data.PreferenceKeys

internal fun setIsReferrerParameterSent(
    preferences: MutablePreferences,
    value: Boolean
) {
    preferences[PreferenceKeys.referrerParameterSent] = value
}
