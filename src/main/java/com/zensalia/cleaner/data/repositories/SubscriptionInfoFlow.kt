/*
 * Turns a Preferences flow into a SubscriptionInfo flow; each collect routes upstream through a
 * new SubscriptionInfoCollector, so every preferences snapshot yields one SubscriptionInfo
 * downstream.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import com.zensalia.cleaner.data.dto.SubscriptionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionInfoFlow(private val upstream: Flow<Preferences>) :
    Flow<SubscriptionInfo> {
    override suspend fun collect(collector: FlowCollector<SubscriptionInfo>) {
        upstream.collect(SubscriptionInfoCollector(collector))
    }
}
