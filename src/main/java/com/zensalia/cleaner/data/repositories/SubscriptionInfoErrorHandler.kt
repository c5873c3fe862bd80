package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import app.support.AppUtils
import timber.log.Timber
import java.io.IOException

// Falls back to empty preferences when reading fails with an IOException; rethrows anything else.
private suspend fun FlowCollector<Preferences>.handleSubscriptionInfoError(it: Throwable) {
  // Only I/O failures are recovered; any other error, including cancellation, propagates to the
  // collector.
  if (it !is IOException) {
    throw it
  }
  Timber.e(it, "Error reading preferences.")
  // Collectors receive this fallback instead of the exception; nothing here retries the read.
  var preferences = AppUtils.createPreferences()
  emit(preferences)
}
