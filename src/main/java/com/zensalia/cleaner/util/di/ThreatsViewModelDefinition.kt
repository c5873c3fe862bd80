/*
 * Builds a ThreatsViewModel from six dependencies resolved by type in the Koin scope, each passed
 * in the constructor's parameter order.
 */
package com.zensalia.cleaner.util.di

import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.threats.ThreatsViewModel
import permissions.AlarmPermissionStates
import org.koin.core.definition.Definition
import scan.app.AppUninstaller
import scan.app.NotificationFactory
import scan.app.ResourceProvider
import scan.app.ScannerSource

/**
 * Each get names its type, so the lookup does not rest on inference. Swapping two calls fails to
 * compile unless their types happen to fit both parameters.
 */
val ThreatsViewModelDefinition: Definition<ThreatsViewModel> = {
    ThreatsViewModel(
        get<ResourceProvider>(),
        get<AppUninstaller>(),
        get<AlarmPermissionStates>(),
        get<NotificationFactory>(),
        get<PreferencesRepository>(),
        get<ScannerSource>(),
    )
}
