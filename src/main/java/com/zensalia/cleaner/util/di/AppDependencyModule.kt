package com.zensalia.cleaner.util.di

import app.data.DatabaseRepository
import app.data.BillingRepository
import app.data.InitialRequestRepository
import app.data.ScanHistoryRepository
import app.data.ScanReportRepository
import app.data.SignatureRepository
import com.zensalia.cleaner.R
import com.zensalia.cleaner.data.repositories.BillingRepoImp
import com.zensalia.cleaner.data.repositories.DatabaseSignaturesRepoImpl
import com.zensalia.cleaner.data.repositories.GooglePlayInstallReferrerRepoImp
import com.zensalia.cleaner.data.repositories.ScanAppsRepositoryImpl
import com.zensalia.cleaner.data.repositories.ScanReportRepoImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Every binding here but BillingRepository is a factory, so each get() of these interfaces builds
 * a new instance. BillingRepoImp starts a collector that lives as long as the app, so one instance
 * is shared.
 */
val repoModule = module {
    factory<InitialRequestRepository> { SubscriptionRepoFactory(this, it) }
    factory<DatabaseRepository> {
        // Resolved per call from the Android context, so the path follows the app's private files
        // directory and needs androidContext() set at Koin start.
        val filePath = androidContext().filesDir.path
        DatabaseSignaturesRepoImpl(filePath, get(), get(), androidContext().getString(R.string.server_url))
    }
    single<BillingRepository> {
        BillingRepoImp(get())
    }

    factory<SignatureRepository> { GooglePlayInstallReferrerRepoImp(get()) }
    factory<ScanReportRepository> { ScanReportRepoImpl(get(), get()) }
    factory<ScanHistoryRepository> { ScanAppsRepositoryImpl(get(), get()) }
}
