/*
 * Keeps the referrer-sent preferences flow alive after an IOException by logging it and emitting
 * AppUtils-created preferences. Any other exception type is rethrown, so it ends the flow.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import app.support.AppUtils

internal suspend fun handleIsReferrerParameterSentError(
    collector: FlowCollector<Preferences>,
    exception: Throwable,
) {
    if (exception is IOException) {
        AppLogger.e(exception, "Error reading preferences.")
        val preferences = AppUtils.createPreferences()
        collector.emit(preferences)
    } else {
        throw exception
    }
}
