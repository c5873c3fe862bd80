/*
 * Writes the subscription start time into the given mutable preferences, replacing any earlier
 * value.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.MutablePreferences
import app.data.PreferenceKeys

fun setSubscriptionStartTime(preferences: MutablePreferences, startTime: Long) {
    preferences[PreferenceKeys.subscriptionStartTime] = startTime
}
