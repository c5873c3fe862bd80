package app.ui.callbacks

import com.zensalia.cleaner.data.dto.ScannerFile

/**
 * A row of the standard threats list: the heuristic title, the name shown (package or file name)
 * and the scanned file behind it.
 */
data class ThreatItem(
    @JvmField val heurTitle: String,
    @JvmField val fileName: String,
    @JvmField val data: ScannerFile
)
