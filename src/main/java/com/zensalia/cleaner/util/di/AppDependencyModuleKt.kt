package com.zensalia.cleaner.util.di

import alarm.AlarmPermissionHelper
import alarm.AlarmPermissionViewModel
import android.content.Context
import androidx.datastore.dataStore
import androidx.datastore.preferences.preferencesDataStore
import app.data.BillingRepository
import com.appsflyer.AppsFlyerLib
import com.zensalia.cleaner.common.utils.billing.BillingDataSource
import com.zensalia.cleaner.data.AppStatesImpl
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.apps.dangerous.DangerousAppsAdapter
import com.zensalia.cleaner.ui.main.threats.ThreatsAdapter
import com.zensalia.cleaner.util.SchedulersImpl
import constants.BillingConstants
import helpers.AppsFlyerHelper
import helpers.JobDefinition
import helpers.JobSchedulerUtil
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import scan.app.AppUninstallerImpl
import scan.app.PackageScanner
import scan.app.ResourceProvider
import scan.app.ResourceProviderImpl
import scanner.Scanner
import scan.app.ScannerSource
import serializers.MlScanSerializer
import serializers.ThreatsSerializer
import app.scanner.engine.FileSignatureDatabase
import subscription.ui.SubscriptionAdapter

/**
 * Property delegates keep one DataStore per file name for the process; opening a second DataStore
 * on the same file in one process makes DataStore throw, so these must stay top-level.
 */
private val Context.dataStore by preferencesDataStore("preferences")
private val Context.threatsDataStore by dataStore("threats.pb", ThreatsSerializer)
/**
 * Public so code outside this file can reach the same instance that PreferencesRepository gets.
 */
val Context.mlScanDataStore by dataStore("MlScanData.pb", MlScanSerializer)

val viewModelModule = module {
    // Each get() is resolved by constructor parameter type, so the count must match the
    // constructor and every type must be declared in one of these modules.
    viewModel { MainActivityViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { PlayTimeWarningDialogViewModel(get(), get()) }
    viewModel { OpenAdsWarningDialogViewModel(get(), get()) }
    viewModel { MalwareDetectedDialogViewModel(get(), get()) }
    viewModel { AntiVirusViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { AppsViewModel(get(), get()) }
    viewModel { JunkViewModel(get(), get(), get(), get()) }
    viewModel { ISpeedViewModel(get(), get()) }
    viewModel { AlarmPermissionViewModel(get()) }
    viewModel { SubscriptionViewModel(get()) }
    viewModel { AntiVirusWorkViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { DangerousAppsViewModel(get(), get()) }
    viewModel { RealTimeProtectionViewModel(get(), get(), get(), get()) }
    viewModel { AccessibilityViewModel(get(), get()) }
    viewModel { SchedulerViewModel(get()) }
    viewModel { StartFlowFBViewModel(get()) }
    viewModel { StartFlowViewModel(get()) }
}

val appModule = module {
    single<PreferencesRepository> {
        PreferencesRepository(
            androidContext().dataStore,
            androidContext().threatsDataStore,
            androidContext().mlScanDataStore
        )
    }
    single { FileSignatureDatabase(androidContext().filesDir.path) }

    single { AppUninstallerImpl(androidContext()) }

    // BillingDataSource.getInstance already keeps its own instance; single only caches what it
    // returns, and the application context outlives any activity.
    single<BillingDataSource> { BillingDataSource.getInstance(androidApplication(), BillingConstants.antivirusKeys) }

    single { AppsFlyerHelper(androidContext(), get()) }
    // AppsFlyerLib keeps its own singleton, and it is what get() supplies to AppsFlyerHelper.
    single<AppsFlyerLib> { AppsFlyerLib.getInstance() }

    single { Scanner(androidContext()) }

    single<ResourceProvider> { ResourceProviderImpl(androidContext()) }

    single { PackageScanner(get()) }

    single { AlarmPermissionHelper(androidContext()) }

    single { ScannerSource(androidContext()) }

    single { JobDefinition(androidContext(), get()) }

    single {
        // Koin resolves an AlarmPermissionViewModel here, outside any view-model scope, and keeps
        // it for the app's lifetime inside this singleton.
        AppStatesImpl(
            get<BillingRepository>(),
            get<AlarmPermissionViewModel>(),
            get<PreferencesRepository>()
        )
    }

    single { JobSchedulerUtil(get()) }

    single {
        SchedulersImpl(get(), get())
    }
}

val adapterModule = module {
    factory { SubscriptionAdapter() }
    factory { ThreatsAdapter() }
    // A second ThreatsAdapter class, in another package with the same simple name, so it needs its
    // full name here; both are factories, so each request gets a new adapter.
    factory { com.zensalia.cleaner.ui.main.mlFlow.threads.ThreatsAdapter() }
    factory { DangerousAppsAdapter() }
}

val repoModule = module {
    single { AddressesRepositoryImpl(get()) }
    single { FeedbackRepositoryImpl(get()) }
    single { SmsRepositoryImpl(get(), get()) }
    single { PackageRepository(get(), get()) }
}
