// Stands in for billing-ktx's acknowledgePurchase (billing-ktx is not served at 5.x; 7.x needs billing 6+ classes).
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    suspendCancellableCoroutine { continuation -> acknowledgePurchase(params) { continuation.resume(it) } }
