/*
 * Payload with an optional profile and optional signature URL list.
 */
package com.zensalia.cleaner.data.dto

import androidx.annotation.Keep

@Keep
data class DataResponse(val profile: ProfileResponse?, val signatures: List<DatabaseUrlSignatureResponse>?)
