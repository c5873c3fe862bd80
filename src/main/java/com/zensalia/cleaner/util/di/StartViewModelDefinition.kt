/*
 * Builds a StartViewModel from eight dependencies resolved by type in the Koin scope running this
 * definition, passed in constructor order.
 */
package com.zensalia.cleaner.util.di

import app.data.BillingRepository
import app.data.ScanReportRepository
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.start.StartViewModel
import files.FileScanner
import permissions.AlarmPermissionStates
import org.koin.core.definition.Definition
import scan.app.ResourceProvider
import scan.app.NetworkAvailability
import scan.app.ScannerSource

/**
 * ScanReportRepository is a factory binding, so every StartViewModel built here gets its own
 * ScanReportRepoImpl. BillingRepository is the one instance shared app-wide.
 */
val StartViewModelDefinition: Definition<StartViewModel> = {
    StartViewModel(
        get<PreferencesRepository>(),
        get<FileScanner>(),
        get<ResourceProvider>(),
        get<ScannerSource>(),
        get<BillingRepository>(),
        get<AlarmPermissionStates>(),
        get<NetworkAvailability>(),
        get<ScanReportRepository>()
    )
}
