/*
 * Turns a Preferences flow into an Int flow of successful-scan counts, collecting upstream through
 * a new SuccessfulScansCountCollector on every collect call.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuccessfulScansCountFlow(private val upstream: Flow<Preferences>) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(SuccessfulScansCountCollector(collector))
    }
}
