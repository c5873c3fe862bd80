/*
 * Builds a NotificationPermissionViewModel by resolving a PreferencesRepository and a
 * ResourceProvider from the Koin scope, passed in the constructor's order.
 */
package com.zensalia.cleaner.util.di

import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.notificationPermission.NotificationPermissionViewModel
import org.koin.core.definition.Definition
import scan.app.ResourceProvider

val NotificationPermissionViewModelDefinition: Definition<NotificationPermissionViewModel> = {
    NotificationPermissionViewModel(
        get<PreferencesRepository>(),
        get<ResourceProvider>()
    )
}
