package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.data.PreferenceKeys
import kotlinx.coroutines.flow.FlowCollector

class SignatureUrlsCollector(private val collector: FlowCollector<List<String>>) :
    FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        // A negative count (an empty list was saved) yields an empty list without reading any
        // indexed keys.
        val urls = preferences[PreferenceKeys.databaseSignatureUrlsCount] ?: 0
        // Each URL is stored under its own indexed key; blank or missing entries are skipped
        val result = if (urls < 0)
            emptyList()
        else
            (0..urls).mapNotNull { index ->
                val key = stringPreferencesKey("DATABASE_SIGNATURE_URL_KEY$index")
                // Blank values map to null so mapNotNull drops them, which can leave fewer URLs
                // than the count.
                preferences[key]?.ifBlank { null }
            }
        collector.emit(result)
    }
}
