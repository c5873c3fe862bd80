/*
 * Turns each preferences snapshot from the source flow into the autostart flag.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import app.data.PreferenceKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutostartFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect {
            // A missing key reads as false, and an unchanged value is emitted again for every
            // snapshot.
            collector.emit(it[PreferenceKeys.autostart] ?: false)
        }
    }
}
