/*
 * Collecting this flow collects the upstream through AskedNotificationPermissionCountCollector, so
 * each upstream emission becomes one Int count for the given collector.
 */
package com.zensalia.cleaner.data.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class AskedNotificationPermissionCountFlow<T>(
    private val upstream: Flow<T>,
) : Flow<Int> {
  public override suspend fun collect(collector: FlowCollector<Int>) {
      upstream.collect(AskedNotificationPermissionCountCollector<T>(collector))
  }
}
