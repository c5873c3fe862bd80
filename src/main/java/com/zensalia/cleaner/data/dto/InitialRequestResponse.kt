/*
 * Top-level wrapper for the initial request; its data may be null.
 */
package com.zensalia.cleaner.data.dto

import androidx.annotation.Keep

@Keep
data class InitialRequestResponse(val data: DataResponse?)
