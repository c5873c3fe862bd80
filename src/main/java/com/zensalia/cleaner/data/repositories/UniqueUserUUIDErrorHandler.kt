package com.zensalia.cleaner.data.repositories

import logging.AppLogger
import app.support.AppUtils
import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * IOException is logged and replaced by a fresh Preferences emission so readers continue; any
 * other cause is rethrown rather than hidden.
 */
private suspend fun FlowCollector<Preferences>.handleUniqueUserUUIDError(cause: Throwable)  {
    // error while reading a preference
    if (cause is IOException)  {
        AppLogger.instance.e(cause, "Error reading preferences.")

        // emit a new preference object
        emit(AppUtils.createPreferences())
    }  else  {  // not handling anything
        throw cause
    }
}
