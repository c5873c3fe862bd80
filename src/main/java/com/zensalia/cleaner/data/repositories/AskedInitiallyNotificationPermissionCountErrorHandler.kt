package com.zensalia.cleaner.data.repositories

import logging.AppLogger
import app.support.AppUtils
import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Recovers reads of the notification count: on IOException it emits fresh preferences so readers
 * fall back; other exceptions are rethrown to the caller.
 */
private suspend fun FlowCollector<Preferences>.handleAskedInitiallyNotificationPermissionCountError(cause: Throwable)  {
    // error while reading a preference
    if (cause is IOException)  {
        AppLogger.instance.e(cause, "Error reading preferences.")

        // emit a new preference object
        emit(AppUtils.createPreferences())
    }  else  {  // not handling anything
        throw cause
    }
}
