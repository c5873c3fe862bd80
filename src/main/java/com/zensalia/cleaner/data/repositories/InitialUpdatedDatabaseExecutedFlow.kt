/*
 * Exposes the initialUpdatedDatabaseExecuted preference as a Boolean stream, one value per
 * preferences snapshot from the source.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import app.data.PreferenceKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitialUpdatedDatabaseExecutedFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect {
            // Reads as false until the key has been written.
            collector.emit(it[PreferenceKeys.initialUpdatedDatabaseExecuted] ?: false)
        }
    }
}
