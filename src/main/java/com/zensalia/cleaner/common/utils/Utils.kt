/*
 * Shared helpers: one runs a suspending block on the IO dispatcher, the other upper-cases a
 * string's first character.
 */
package com.zensalia.cleaner.common.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> doInIO(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.IO, block)
}

fun capitalize(str: String): String {
    if (str.isEmpty()) {
        return ""
    }

    val first = str[0]
    // Input that already starts upper-case comes back unchanged; "scan" becomes "Scan".
    return if (Character.isUpperCase(first)) {
        str
    } else {
        Character.toUpperCase(first).toString() + str.substring(1)
    }
}
