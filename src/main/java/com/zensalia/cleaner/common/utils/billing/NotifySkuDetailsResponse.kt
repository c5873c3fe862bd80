/*
 * Forwards a response code to billingResponseCodeFlow, the flow launchBillingFlow also emits to on
 * failure.
 */
package com.zensalia.cleaner.common.utils.billing

import kotlinx.coroutines.CoroutineScope

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun CoroutineScope.notifySkuDetailsResponse(
    dataSource: BillingDataSource,
    responseCode: Int
) {
    dataSource.billingResponseCodeFlow.emit(responseCode)
}
