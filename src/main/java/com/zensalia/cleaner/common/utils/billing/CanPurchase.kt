/*
 * A sku can be bought only while it is unpurchased and its product details are non-null.
 */
package com.zensalia.cleaner.common.utils.billing

import com.android.billingclient.api.ProductDetails

internal fun canPurchase(skuState: BillingDataSource.SkuState,
                         productDetails: ProductDetails?): Boolean {
    return skuState === BillingDataSource.SkuState.SKU_STATE_UNPURCHASED && productDetails != null
}
