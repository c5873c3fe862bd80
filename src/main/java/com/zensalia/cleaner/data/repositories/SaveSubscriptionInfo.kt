/*
 * Writes each SubscriptionInfo field to its own preference key in the given MutablePreferences.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.MutablePreferences
import com.zensalia.cleaner.data.dto.SubscriptionInfo
import app.data.PreferenceKeys

internal fun saveSubscriptionInfo(
    preferences: MutablePreferences,
    info: SubscriptionInfo
) {
    // Each key is overwritten, so a later call replaces every stored subscription value.
    preferences[PreferenceKeys.subscriptionId] = info.productId
    preferences[PreferenceKeys.subscriptionTitle] = info.title
    preferences[PreferenceKeys.subscriptionPrice] = info.price
    preferences[PreferenceKeys.subscriptionPeriod] = info.period
    // The subscriptionKey goes under the key named subscription.
    preferences[PreferenceKeys.subscription] = info.subscriptionKey
    preferences[PreferenceKeys.subscriptionTrialPeriod] = info.trialPeriod
}
