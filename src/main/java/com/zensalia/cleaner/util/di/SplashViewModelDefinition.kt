/*
 * Builds a SplashViewModel from five dependencies resolved by type in the Koin scope, passed in
 * constructor order.
 */
package com.zensalia.cleaner.util.di

import app.data.BillingRepository
import app.data.InitialRequestRepository
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.splash.SplashViewModel
import scheduling.Schedulers
import permissions.AlarmPermissionStates
import org.koin.core.definition.Definition

/**
 * InitialRequestRepository is a factory, so each run creates a new instance, while
 * BillingRepository is the shared single from repoModule.
 */
val SplashViewModelDefinition: Definition<SplashViewModel> = {
    SplashViewModel(
        get<PreferencesRepository>(),
        get<InitialRequestRepository>(),
        get<AlarmPermissionStates>(),
        get<BillingRepository>(),
        get<Schedulers>(),
    )
}
