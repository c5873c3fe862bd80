/*
 * Flow response carrying an integer id that may be null.
 */
package com.zensalia.cleaner.data.dto

import androidx.annotation.Keep

@Keep
data class FlowResponse(val id: Int?)
