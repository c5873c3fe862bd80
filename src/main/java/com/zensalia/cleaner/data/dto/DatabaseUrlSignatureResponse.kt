/*
 * Holds a single signature database URL from DataResponse.signatures.
 */
package com.zensalia.cleaner.data.dto

import androidx.annotation.Keep

@Keep
data class DatabaseUrlSignatureResponse(val url: String)
