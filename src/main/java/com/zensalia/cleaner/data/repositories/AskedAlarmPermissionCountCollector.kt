/*
 * Turns each Preferences value from an upstream flow into the alarm-permission ask count and emits
 * it downstream; an absent key emits 0.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import app.data.PreferenceKeys

public class AskedAlarmPermissionCountCollector<T>(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<T> {
  public override suspend fun emit(value: T) {
    // A value that is not Preferences throws ClassCastException here.
    val it = value as Preferences
    val count = it[PreferenceKeys.askedAlarmPermissionCount] ?: 0
    downstream.emit(count)
  }
}
