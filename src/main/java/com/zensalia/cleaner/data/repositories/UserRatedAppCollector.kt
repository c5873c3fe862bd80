/*
 * Emits, for each Preferences snapshot, whether the rated-app flag is set, treating an absent key
 * as false so unrated is the default.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import app.data.PreferenceKeys
import kotlinx.coroutines.flow.FlowCollector

class UserRatedAppCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        collector.emit(preferences[PreferenceKeys.userRatedApp] ?: false)
    }
}
