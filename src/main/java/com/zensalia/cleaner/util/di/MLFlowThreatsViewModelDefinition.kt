/*
 * Builds an MLFlowThreatsViewModel from ten dependencies resolved by type in the Koin scope,
 * passed in constructor order; a get whose type has no binding throws.
 */
package com.zensalia.cleaner.util.di

import app.data.BillingRepository
import app.data.InitialRequestRepository
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.mlFlow.threads.MLFlowThreatsViewModel
import scheduling.Schedulers
import permissions.AlarmPermissionStates
import org.koin.core.definition.Definition
import scan.app.AppUninstaller
import scan.app.NotificationFactory
import scan.app.ResourceProvider
import scan.app.NetworkAvailability
import scan.app.ScannerSource

/**
 * Billing state comes from the single BillingRepoImp shared across the app.
 * InitialRequestRepository is a factory, so each view model gets its own result of
 * SubscriptionRepoFactory, and no parameters are passed to it here.
 */
val MLFlowThreatsViewModelDefinition: Definition<MLFlowThreatsViewModel> = {
    MLFlowThreatsViewModel(
        get<ResourceProvider>(),
        get<AppUninstaller>(),
        get<AlarmPermissionStates>(),
        get<NotificationFactory>(),
        get<PreferencesRepository>(),
        get<ScannerSource>(),
        get<BillingRepository>(),
        get<InitialRequestRepository>(),
        get<NetworkAvailability>(),
        get<Schedulers>(),
    )
}
