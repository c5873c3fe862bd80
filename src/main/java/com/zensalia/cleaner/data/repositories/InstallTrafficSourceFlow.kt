/*
 * Projects each preferences snapshot from the source onto the stored install traffic source
 * string.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import app.data.PreferenceKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InstallTrafficSourceFlow(private val source: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect {
            // A missing key is emitted as an empty string rather than null.
            collector.emit(it[PreferenceKeys.installTrafficSource] ?: "")
        }
    }
}
