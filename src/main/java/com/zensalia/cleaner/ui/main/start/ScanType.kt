package com.zensalia.cleaner.ui.main.start

/**
 * QUICK scans the installed apps and the downloads; FULL adds the rest of the storage.
 */
enum class ScanType { QUICK, FULL }
