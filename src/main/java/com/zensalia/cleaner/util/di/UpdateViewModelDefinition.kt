/*
 * Builds an UpdateViewModel from four dependencies resolved by type in the Koin scope.
 */
package com.zensalia.cleaner.util.di

import app.data.DatabaseRepository
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.update.UpdateViewModel
import permissions.AlarmPermissionStates
import org.koin.core.definition.Definition
import scan.app.ResourceProvider

/**
 * DatabaseRepository is a factory, so each run constructs a new DatabaseSignaturesRepoImpl. It
 * gets the path of the app's filesDir and the server_url string.
 */
val UpdateViewModelDefinition: Definition<UpdateViewModel> = {
    UpdateViewModel(
        get<PreferencesRepository>(),
        get<DatabaseRepository>(),
        get<ResourceProvider>(),
        get<AlarmPermissionStates>()
    )
}
