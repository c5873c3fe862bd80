/*
 * Overwrites the file-access ask count with the passed count plus one; passing 0 stores 1.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.MutablePreferences
import app.data.PreferenceKeys

private fun MutablePreferences.increaseAskedFileAccessCount(askedFileAccessCount: Int)  {
    this[PreferenceKeys.askedFileAccessCount] = askedFileAccessCount.inc()
}
