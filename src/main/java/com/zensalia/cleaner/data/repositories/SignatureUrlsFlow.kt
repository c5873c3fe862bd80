/*
 * Turns a Preferences flow into a flow of URL lists; each collect runs upstream through a new
 * SignatureUrlsCollector, so every snapshot yields one list.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SignatureUrlsFlow(private val upstream: Flow<Preferences>) :
    Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(SignatureUrlsCollector(collector))
    }
}
