/*
 * Converts each ScanResult from an upstream flow into Threats, mapping every stored entry in order
 * to a ThreatInfo around a ScannerFile and emitting the whole list once.
 */
package com.zensalia.cleaner.data.repositories

import com.zensalia.cleaner.data.dto.FlowType
import com.zensalia.cleaner.data.dto.ScannerFile
import com.zensalia.cleaner.data.dto.ScannerFileType
import com.zensalia.cleaner.data.dto.ThreatInfo
import com.zensalia.cleaner.data.dto.Threats
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import app.scan.result.ScanResult

public class ThreatsCollector<T>(
    private val downstream: FlowCollector<Threats>,
) : FlowCollector<T> {
  public override suspend fun emit(value: T) {
    val scanResult = value as ScanResult
    val threatsList = scanResult.threatsList
    // The list is presized because each entry adds exactly one element.
    val destination = ArrayList<ThreatInfo>(threatsList.size)
    for (threatInfo in threatsList) {
      val file = File(threatInfo.filePath)
      // Both type strings must equal ScannerFileType and FlowType constant names, or valueOf
      // throws IllegalArgumentException and the emission fails.
      val scannerFile = ScannerFile(file, ScannerFileType.valueOf(threatInfo.fileType),
          threatInfo.apkPackageName)
      val mapped = ThreatInfo(threatInfo.threatName, scannerFile, FlowType.valueOf(threatInfo.scannerType))
      destination.add(mapped)
    }
    val threats = Threats(destination)
    downstream.emit(threats)
  }
}
