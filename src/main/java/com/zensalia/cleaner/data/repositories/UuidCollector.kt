/*
 * Emits the stored user UUID for each Preferences snapshot, first generating a random one and
 * saving it through the repository when none is stored.
 */
package com.zensalia.cleaner.data.repositories

import androidx.datastore.preferences.core.Preferences
import app.data.PreferenceKeys
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class UuidCollector(
    private val collector: FlowCollector<String>,
    private val repository: PreferencesRepository
) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        var uuid: String = preferences[PreferenceKeys.uuid] ?: ""
        // No stored id yet: generate one and persist it before emitting
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString()
            repository.saveUniqueUserUUID(uuid)
        }
        // The generated value is emitted directly rather than reread from preferences.
        collector.emit(uuid)
    }
}
