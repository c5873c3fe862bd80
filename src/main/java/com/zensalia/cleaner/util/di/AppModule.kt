/*
 * Declares two Koin modules that build the app's object graph. appModule holds singletons: the
 * preference and proto DataStores, the billing, scanning, permission, scheduling and network
 * helpers. adapterModule builds the list adapters. Each get() is resolved by Koin from whichever
 * modules are started with it, so those modules must be loaded together.
 */
package com.zensalia.cleaner.util.di

import android.content.Context
import androidx.datastore.dataStore
import androidx.datastore.preferences.preferencesDataStore
import app.data.BillingRepository
import app.permissions.PermissionsManager
import app.support.AppUtils
import com.appsflyer.AppsFlyerLib
import com.zensalia.cleaner.common.utils.billing.BillingDataSource
import com.zensalia.cleaner.data.AppStatesImpl
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.main.apps.dangerous.DangerousAppsAdapter
import com.zensalia.cleaner.ui.main.mlFlow.threads.MlThreatsAdapter
import com.zensalia.cleaner.ui.main.threats.ThreatsAdapter
import com.zensalia.cleaner.util.SchedulersImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import permissions.AlarmPermissionStates
import scan.app.AppUninstaller
import scan.app.AppUninstallerImpl
import scan.app.NetworkAvailability
import scan.app.PackageScanner
import scan.app.ResourceProvider
import scan.app.ResourceProviderImpl
import scan.app.ScannerSource
import scheduling.JobSchedulerUtil
import scheduling.Schedulers
import serializers.MlScanSerializer
import serializers.ThreatsSerializer
import app.scanner.engine.FileSignatureDatabase
import subscription.ui.SubscriptionAdapter

/**
 * The top-level delegates give one DataStore per file name for the process, which DataStore needs
 * so that two instances never open the same file.
 */
private val Context.dataStore by preferencesDataStore("preferences")
private val Context.threatsDataStore by dataStore("threats.pb", ThreatsSerializer)
val Context.mlScanDataStore by dataStore("MlScanData.pb", MlScanSerializer)

/**
 * Koin creates each single lazily on its first request and then reuses it for the container's
 * lifetime.
 */
val appModule = module {
    single<PreferencesRepository> {
        PreferencesRepository(
            androidContext().dataStore,
            androidContext().threatsDataStore,
            androidContext().mlScanDataStore
        )
    }
    // The signature database is rooted at the app's internal files directory.
    single { FileSignatureDatabase(androidContext().filesDir.path) }

    single<AppUninstaller> { AppUninstallerImpl(androidContext()) }

    single<BillingDataSource> { BillingDataSource.getInstance(androidApplication(), AppUtils.antivirusKeys) }

    // AppsFlyerLib keeps its own singleton.
    single<AppsFlyerLib> { AppsFlyerLib.getInstance() }

    single<ResourceProvider> { ResourceProviderImpl(androidContext()) }

    // The type passed by get() is inferred from the PackageScanner constructor parameter.
    single<ScannerSource> { PackageScanner(get()) }

    single { PermissionsManager(androidContext()) }

    // bind exposes this same AppStatesImpl instance when AlarmPermissionStates is requested, so
    // both types share one state object.
    single {
        AppStatesImpl(
            get<BillingRepository>(),
            get<PermissionsManager>(),
            get<PreferencesRepository>()
        )
    } bind AlarmPermissionStates::class

    single { JobSchedulerUtil(get()) }

    // Both get() calls are resolved by the SchedulersImpl constructor parameter types, and the
    // instance is also served as Schedulers.
    single {
        SchedulersImpl(get(), get())
    } bind Schedulers::class

    single { NetworkAvailability(androidContext()) }
}

/**
 * factory builds a new adapter on every injection, so two screens never share adapter state.
 */
val adapterModule = module {
    factory { SubscriptionAdapter() }
    factory { ThreatsAdapter() }
    factory { MlThreatsAdapter() }
    factory { DangerousAppsAdapter() }
}
