package com.zensalia.cleaner.ui.main.threats

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun ThreatsViewModel.clearSavedThreats() {
	// Runs in viewModelScope, so the removal is cancelled if the view model is cleared first.
	viewModelScope.launch {
		preferencesRepository.removeAllThreats()
	}
}
