package com.zensalia.cleaner.data.repositories

import kotlinx.coroutines.flow.FlowCollector
import app.scan.result.ScanResult
import timber.log.Timber
import java.io.IOException

// Falls back to the default scan result when reading fails with an IOException; rethrows anything else.
private suspend fun FlowCollector<ScanResult>.handleThreatsError(it: Throwable) {
  // Non-I/O errors propagate; an I/O failure yields the default scan result, which downstream maps
  // to threats.
  if (it !is IOException) {
    throw it
  }
  Timber.e(it, "Error reading preferences.")
  // The default instance has an empty threat list, so collectors see no threats rather than an
  // error.
  var scanResult = ScanResult.getDefaultInstance()
  emit(scanResult)
}
