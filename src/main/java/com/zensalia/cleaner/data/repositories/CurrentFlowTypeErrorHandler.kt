package com.zensalia.cleaner.data.repositories

import logging.AppLogger
import app.support.AppUtils
import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * An IOException while reading becomes one emitted fresh Preferences object; any other throwable,
 * including cancellation, is rethrown so it is not swallowed.
 */
private suspend fun FlowCollector<Preferences>.handleCurrentFlowTypeError(cause: Throwable)  {
    // error while reading a preference
    if (cause is IOException)  {
        AppLogger.instance.e(cause, "Error reading preferences.")

        // emit a new preference object
        emit(AppUtils.createPreferences())
    }  else  {  // not handling anything
        throw cause
    }
}
