/*
 * Saves each URL under an indexed string key and stores the list's last index in the count key.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.data.PreferenceKeys

internal fun saveDatabaseSignaturesUrlTransform(
    preferences: MutablePreferences,
    urls: List<String>,
) {
    // Three URLs store 2 here, and an empty list stores -1.
    preferences[PreferenceKeys.databaseSignatureUrlsCount] = urls.lastIndex
    var preferenceKey: Preferences.Key<String>? = null
    urls.forEachIndexed { index, url ->
        preferenceKey = stringPreferencesKey("DATABASE_SIGNATURE_URL_KEY$index")
        preferences[preferenceKey!!] = url
    }
}
