/*
 * Emits the stored successful-scan count for each Preferences snapshot, substituting 0 when the
 * key is absent so downstream always receives an Int.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import app.data.PreferenceKeys
import kotlinx.coroutines.flow.FlowCollector

class SuccessfulScansCountCollector(private val collector: FlowCollector<Int>) :
    FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        collector.emit(preferences[PreferenceKeys.successfulScansCount] ?: 0)
    }
}
