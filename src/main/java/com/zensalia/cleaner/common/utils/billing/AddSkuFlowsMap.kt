/*
 * Maps a numeric flow to booleans that are true when the value, truncated to Int, is above zero,
 * so 0.9 gives false.
 */
package com.zensalia.cleaner.common.utils.billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Suppress("NOTHING_TO_INLINE")
internal inline fun Flow<Number>.addSkuFlowsMap(): Flow<Boolean> {
    return map { it.toInt() > 0 }
}
