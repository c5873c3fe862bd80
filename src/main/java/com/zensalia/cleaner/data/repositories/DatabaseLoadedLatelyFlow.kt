/*
 * Reads the database-loaded-lately flag from every preferences snapshot the source flow delivers.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import app.data.PreferenceKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DatabaseLoadedLatelyFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect {
            // An absent key yields false, so an unset flag and an explicit false look alike.
            collector.emit(it[PreferenceKeys.databaseLoadedLately] ?: false)
        }
    }
}
