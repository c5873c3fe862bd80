/*
 * Maps each Preferences snapshot to a SubscriptionInfo built from six subscription keys and emits
 * it downstream, so collectors see one complete object per snapshot.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import app.data.PreferenceKeys
import com.zensalia.cleaner.data.dto.SubscriptionInfo
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionInfoCollector(private val collector: FlowCollector<SubscriptionInfo>) :
    FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // Each key falls back on its own: if only the price is stored, the other five fields take
        // their defaults, and the default title is a fixed string independent of any stored price
        // or period.
        collector.emit(
            SubscriptionInfo(
                productId = preferences[PreferenceKeys.subscriptionId]
                    ?: "antivirus_3",
                title = preferences[PreferenceKeys.subscriptionTitle]
                    ?: "3 day free trial, afterwards a paid subscription of 99.99$ per year. Cancel anytime during trial period.",
                price = preferences[PreferenceKeys.subscriptionPrice]
                    ?: 99.99,
                period = preferences[PreferenceKeys.subscriptionPeriod]
                    ?: 365,
                subscriptionKey = preferences[PreferenceKeys.subscription]
                    ?: "efdc475cd73a6482c54f19954c5c7c0f",
                trialPeriod = preferences[PreferenceKeys.subscriptionTrialPeriod]
                    ?: 3
            )
        )
    }
}
