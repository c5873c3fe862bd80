/*
 * Registers the scanner, network, notification and storage objects that the app resolves through
 * Koin. Objects declared with single are built once on first request and shared afterwards, while
 * factory ones are built anew on every request. Each definition asks the container for its own
 * dependencies with get, so FileScanner pulls in ThreatScanner, which in turn pulls in the shared
 * ScanRules.
 */
package com.zensalia.cleaner.util.di

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager

import permissions.AlarmPermissionStates

import api.ReferrerApi

import app.data.BillingRepository

import com.android.installreferrer.api.InstallReferrerClient
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.util.scanner.apps.DangerousAppsScanner

import app.scanner.engine.FileSignatureDatabase
import app.scanner.engine.RawResourceSignatureDatabase
import app.scanner.engine.ServiceRestarter

import files.FileScanner

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.zensalia.cleaner.R

import rules.ScanRules

import scan.app.NotificationFactory
import scan.app.NotificationFactoryImpl
import scan.app.ResourceProvider
import scan.app.ScannerSource

import app.data.DatabaseRepository
import app.data.ScanHistoryRepository

import threats.ThreatScanner

/**
 * Implements Function1<Module, Unit>, the same type as a Module.() -> Unit lambda, so the object
 * can stand wherever such a module body is expected.
 */
object AppModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Built once with the resolved ResourceProvider, so every FileScanner receives this same
        // instance.
        module.single<RawResourceSignatureDatabase> {
            var resourceProvider = get<ResourceProvider>()
            var obj = RawResourceSignatureDatabase(resourceProvider)
            obj
        }
        module.single<ScanRules> {
            var obj = ScanRules()
            obj
        }
        // A new ThreatScanner per request, though each one shares the single ScanRules instance.
        module.factory<ThreatScanner> {
            ThreatScanner(androidContext(), get<ScanRules>())
        }
        module.factory<FileScanner> {
            // Because ThreatScanner and DangerousAppsScanner are factories, each FileScanner gets
            // its own copies of them while the singles are shared; arguments are positional, so
            // their order must match the constructor.
            FileScanner(
                androidContext(),
                get<RawResourceSignatureDatabase>(),
                get<FileSignatureDatabase>(),
                get<NotificationFactory>(),
                get<ResourceProvider>(),
                get<BillingRepository>(),
                get<PreferencesRepository>(),
                get<AlarmPermissionStates>(),
                get<DatabaseRepository>(),
                get<ThreatScanner>(),
                get<DangerousAppsScanner>(),
            )
        }
        module.factory<PackageManager> {
            androidContext().packageManager
        }
        module.factory<ServiceRestarter> {
            ServiceRestarter(androidContext())
        }
        // The app's one setting for its backend's address.
        module.single<Retrofit> {
            Retrofit.Builder()
                .baseUrl(androidContext().getString(R.string.server_url))
                .addConverterFactory(MoshiConverterFactory.create())
                .build()
        }
        module.single<ReferrerApi> {
            // Uses the single Retrofit, so these API calls share its base URL and Moshi converter.
            var retrofit = get<Retrofit>()
            retrofit.create(ReferrerApi::class.java)
        }
        module.single<NotificationFactory> { NotificationFactoryImpl(androidContext()) }
        module.factory<InstallReferrerClient.Builder> {
            InstallReferrerClient.newBuilder(androidContext())
        }
        module.single<SharedPreferences> {
            // The file name keys the stored data; renaming it would leave values saved under the
            // old name unread.
            androidContext().getSharedPreferences("cleaner_app_preferences", Context.MODE_PRIVATE)
        }
        module.factory<DangerousAppsScanner> {
            // The app's own package name is read from the context on each request and passed to
            // the scanner.
            var packageName = androidContext().packageName
            var appsScannerSource = get<ScannerSource>()
            var scanHistoryRepository = get<ScanHistoryRepository>()
            var dangerousAppsScanner = DangerousAppsScanner(packageName, appsScannerSource, scanHistoryRepository)
            dangerousAppsScanner
        }
    }
}
