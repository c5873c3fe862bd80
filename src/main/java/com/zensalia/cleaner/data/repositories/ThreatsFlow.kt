/*
 * Collecting this flow collects the upstream through ThreatsCollector, so each upstream ScanResult
 * yields one Threats emission for the given collector.
 */
package com.zensalia.cleaner.data.repositories

import com.zensalia.cleaner.data.dto.Threats
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ThreatsFlow<T>(
    private val upstream: Flow<T>,
) : Flow<Threats> {
  public override suspend fun collect(collector: FlowCollector<Threats>) {
      upstream.collect(ThreatsCollector<T>(collector))
  }
}
