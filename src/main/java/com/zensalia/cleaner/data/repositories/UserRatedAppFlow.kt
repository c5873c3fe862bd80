package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.data.PreferenceKeys

/**
 * Maps each upstream value, which must be Preferences, to the user-rated flag; a missing key reads as
 * false.
 */
public class UserRatedAppFlow<T>(
    private val upstream: Flow<T>,
) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
      upstream.collect {
        // A value that is not Preferences throws ClassCastException; each upstream value yields
        // exactly one flag.
        var value = it as Preferences
        collector.emit(value[PreferenceKeys.userRatedApp] ?: false)
      }
  }
}
