/*
 * Builds an InstallReferrerViewModel from seven dependencies resolved by type in the Koin scope
 * that runs this definition.
 */
package com.zensalia.cleaner.util.di

import app.data.BillingRepository
import app.data.SignatureRepository
import app.scanner.engine.ServiceRestarter
import com.android.installreferrer.api.InstallReferrerClient
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import scheduling.Schedulers
import permissions.AlarmPermissionStates
import org.koin.core.definition.Definition
import referrer.InstallReferrerViewModel

/**
 * BillingRepository resolves to the one shared BillingRepoImp from repoModule. SignatureRepository
 * is a factory, so each run gets a new GooglePlayInstallReferrerRepoImp.
 */
val InstallReferrerViewModelDefinition: Definition<InstallReferrerViewModel> = {
    InstallReferrerViewModel(
        get<BillingRepository>(),
        get<ServiceRestarter>(),
        get<AlarmPermissionStates>(),
        get<Schedulers>(),
        get<PreferencesRepository>(),
        get<InstallReferrerClient.Builder>(),
        get<SignatureRepository>()
    )
}
