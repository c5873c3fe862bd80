/*
 * Declares a Koin module that tells the container how to build each screen's view model. Every
 * viewModel block is a factory that Koin runs when that view model is requested, resolving
 * constructor dependencies from the other loaded modules. Those modules must be loaded with this
 * one, or resolution fails at the first request.
 */
package com.zensalia.cleaner.util.di

import com.zensalia.cleaner.ui.main.acsessData.AccessDataViewModel
import com.zensalia.cleaner.ui.main.alarmPermission.AlarmPermissionViewModel
import com.zensalia.cleaner.ui.main.apps.dangerous.DangerousAppsViewModel
import com.zensalia.cleaner.ui.main.mlFlow.threads.MLFlowThreatsViewModel
import com.zensalia.cleaner.ui.main.mlThreatsDetected.MlThreatsDetectedViewModel
import com.zensalia.cleaner.ui.main.scanResults.ScanResultsViewModel
import com.zensalia.cleaner.ui.main.start.StartViewModel
import com.zensalia.cleaner.ui.main.subscription.SubscriptionViewModel
import com.zensalia.cleaner.ui.main.threats.ThreatsViewModel
import com.zensalia.cleaner.ui.main.turnOnOffProtectionPopup.RealProtectionOnOffViewModel
import com.zensalia.cleaner.ui.main.update.UpdateViewModel
import com.zensalia.cleaner.ui.notificationPermission.NotificationPermissionViewModel
import com.zensalia.cleaner.ui.rateUs.RateUsViewModel
import com.zensalia.cleaner.ui.splash.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import web.WebViewModel

internal val viewModelModule = module {

    // The view models with a Definition val are built by it, with the arguments it resolves.
    viewModel {
        // The lambda's it holds the parameters supplied where the view model is injected, and it
        // is passed on unchanged for the Definition to read.
        StartViewModelDefinition(it)
    }

    viewModel {
        SplashViewModelDefinition(it)
    }

    viewModel {
        InstallReferrerViewModelDefinition(it)
    }

    viewModel {
        UpdateViewModelDefinition(it)
    }

    viewModel {
        // Each get() infers its requested type from the constructor parameter it fills, so
        // parameters of the same type receive the same resolved definition.
        AccessDataViewModel(
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        AlarmPermissionViewModel(
            get(),
            get(),
            get()
        )
    }

    // A new constructor parameter needs one more get() here and a matching definition in a loaded
    // module.
    viewModel {
        SubscriptionViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        // Built with no dependencies, and it ignores any injection parameters.
        WebViewModel()
    }

    viewModel {
        RealProtectionOnOffViewModel(
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        ScanResultsViewModelDefinition(it)
    }

    viewModel {
        ThreatsViewModelDefinition(it)
    }

    viewModel {
        MLFlowThreatsViewModelDefinition(it)
    }

    viewModel {
        RateUsViewModelDefinition(it)
    }

    viewModel {
        MlThreatsDetectedViewModelDefinition(it)
    }

    viewModel {
        NotificationPermissionViewModelDefinition(it)
    }

    viewModel {
        DangerousAppsViewModelDefinition(it)
    }
}
