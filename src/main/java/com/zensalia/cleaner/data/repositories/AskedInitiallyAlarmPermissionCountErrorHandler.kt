package com.zensalia.cleaner.data.repositories

import logging.AppLogger
import app.support.AppUtils
import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Used as a flow catch handler: an IOException becomes a fresh Preferences value, so collectors
 * keep running; any other failure still ends the flow.
 */
private suspend fun FlowCollector<Preferences>.handleAskedInitiallyAlarmPermissionCountError(cause: Throwable)  {
    // error while reading a preference
    if (cause is IOException)  {
        AppLogger.instance.e(cause, "Error reading preferences.")

        // emit a new preference object
        emit(AppUtils.createPreferences())
    }  else  {  // not handling anything
        throw cause
    }
}
