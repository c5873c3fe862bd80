/*
 * Builds a DangerousAppsViewModel for Koin by resolving its ScannerSource and ResourceProvider
 * from the calling scope, in constructor order.
 */
package com.zensalia.cleaner.util.di

import com.zensalia.cleaner.ui.main.apps.dangerous.DangerousAppsViewModel
import org.koin.core.definition.Definition
import scan.app.ResourceProvider
import scan.app.ScannerSource

val DangerousAppsViewModelDefinition: Definition<DangerousAppsViewModel> = {
    DangerousAppsViewModel(
        get<ScannerSource>(),
        get<ResourceProvider>()
    )
}
