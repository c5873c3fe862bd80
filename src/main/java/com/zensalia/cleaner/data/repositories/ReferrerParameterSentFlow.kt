/*
 * Emits the referrer-parameter-sent flag for every preferences snapshot the source delivers, or
 * false when it is unset.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import app.data.PreferenceKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReferrerParameterSentFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Errors thrown by the source pass out of collect unchanged, since nothing catches them
        // here.
        source.collect {
            collector.emit(it[PreferenceKeys.referrerParameterSent] ?: false)
        }
    }
}
