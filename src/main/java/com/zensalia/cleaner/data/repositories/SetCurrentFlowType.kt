/*
 * Records the current flow type as an Int preference, replacing any earlier one.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.MutablePreferences
import app.data.PreferenceKeys

internal fun setCurrentFlowType(
    preferences: MutablePreferences,
    flowType: Int
) {
    preferences[PreferenceKeys.currentFlowType] = flowType
}
