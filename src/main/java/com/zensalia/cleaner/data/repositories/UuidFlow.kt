/*
 * Turns a Preferences flow into a flow of UUID strings; each collect wraps the caller's collector
 * in a new UuidCollector sharing this repository.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UuidFlow(
    private val upstream: Flow<Preferences>,
    private val repository: PreferencesRepository
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(UuidCollector(collector, repository))
    }
}
