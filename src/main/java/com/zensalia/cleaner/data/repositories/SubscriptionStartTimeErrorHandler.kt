package com.zensalia.cleaner.data.repositories

import logging.AppLogger
import app.support.AppUtils
import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Read failures of type IOException yield fresh preferences after logging; all other exceptions
 * are rethrown, leaving the flow failed for its collector.
 */
private suspend fun FlowCollector<Preferences>.handleSubscriptionStartTimeError(cause: Throwable)  {
    // error while reading a preference
    if (cause is IOException)  {
        AppLogger.instance.e(cause, "Error reading preferences.")

        // emit a new preference object
        emit(AppUtils.createPreferences())
    }  else  {  // not handling anything
        throw cause
    }
}
