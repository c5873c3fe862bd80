/*
 * Streams the stored subscription start time from each preferences snapshot supplied by the source
 * flow.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import app.data.PreferenceKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionStartTimeFlow(private val source: Flow<Preferences>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect {
            // An unset key reads as 0L, which cannot be told apart from a stored zero.
            collector.emit(it[PreferenceKeys.subscriptionStartTime] ?: 0L)
        }
    }
}
