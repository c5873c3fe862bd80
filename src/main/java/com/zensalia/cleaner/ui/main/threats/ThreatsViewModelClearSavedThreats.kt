package com.zensalia.cleaner.ui.main.threats

import androidx.lifecycle.viewModelScope
import app.ui.callbacks.ThreatItem
import com.zensalia.cleaner.R
import com.zensalia.cleaner.data.dto.ScannerFileType
import kotlinx.coroutines.launch

internal fun ThreatsViewModel.clearSavedThreats() {
	// Runs in viewModelScope, so the removal is cancelled if the view model is cleared first.
	viewModelScope.launch {
		preferencesRepository.removeAllThreats()
	}
}

/**
 * Fills the screen from the navigation arguments and clears the stored threats. The fragment calls
 * it on every view creation, so a list already shown (with items removed) is kept.
 */
internal fun ThreatsViewModel.handleFragmentArguments(args: ThreatsArgs) {
	if (threatsLiveData.value != null) return
	scanResults = args.scanResults
	dangerousAppByPackageName = args.dangerousApps.associateByTo(LinkedHashMap()) { it.packageName }
	threatsDetected = args.threats.data.size
	threatsLiveData.value = args.threats.data.map {
		// APK items are labelled by package name, all others by the file name.
		ThreatItem(it.threatName, if (it.file.type == ScannerFileType.APK) it.file.apkPackageName else it.file.file.name, it.file)
	}
	messages.value = resourceProvider.getFormattedString(
		if (threatsDetected == 1) R.string.threats_singular_title else R.string.threats_plural_title, threatsDetected
	)
	clearSavedThreats()
}
