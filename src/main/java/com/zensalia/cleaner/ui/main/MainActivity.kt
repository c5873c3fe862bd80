/*
 * Sets up the start navigation graph, ties billing to this activity's lifecycle and, on each
 * resume, syncs billing refresh schedulers and retries the install referrer connection. The start
 * screen comes from an intent extra. The view model holds the shared state: the resume flag, the
 * referrer client and its connection flag.
 */
package com.zensalia.cleaner.ui.main

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import base.BaseActivity
import com.zensalia.cleaner.R
import com.zensalia.cleaner.ui.splash.MainScreenId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import referrer.InstallReferrerViewModel as MainViewModel

class MainActivity : BaseActivity() {

    /**
     * Основной вью-модел, который инициализируется через делегат [viewModel]
     */
    private val mainViewModel: MainViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.mainStartContainer) as NavHostFragment
        val navController = navHostFragment.navController
        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.navigation_start)
        // Only an extra of 0 picks the subscription screen; a missing extra defaults to 1, which
        // gives the start screen.
        val startView =
            if (intent.getIntExtra("START_SCREEN_ID_KEY", 1) == 0) MainScreenId.SUBSCRIPTION else MainScreenId.START
        // The start destination is changed on the inflated graph before that graph is handed to
        // setGraph.
        graph.setStartDestination(
            when (startView) {
                MainScreenId.SUBSCRIPTION -> R.id.subscriptionFragment
                MainScreenId.START -> R.id.startFragment
            }
        )
        navController.setGraph(graph, null)

        lifecycle.addObserver(mainViewModel.billingRepository.getBillingDataSource())

        mainViewModel.resumeFlag.set(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips this when no client was ever built.
        mainViewModel.referrerClient?.endConnection()
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.resumeFlag.set(false)

        // This runs in the view model's scope, so it is cancelled when the view model is cleared,
        // not when the activity is.
        mainViewModel.viewModelScope.launch {
            // Each resume starts or stops the schedulers to match the current subscription state.
            if (mainViewModel.billingRefreshChecker.hasActiveSubscription())
                mainViewModel.startBillingRefreshSchedulers()
            else
                mainViewModel.stopBillingRefreshSchedulers()

            // Reconnect to the install referrer service until the referrer has been sent
            if (mainViewModel.preferencesRepository.isReferrerParameterSent.first().not() &&
                !mainViewModel.isReferrerConnected
            ) {
                // The previous client is ended before its reference is replaced, so it is not left
                // connected.
                mainViewModel.referrerClient?.endConnection()
                mainViewModel.referrerClient = mainViewModel.referrerClientBuilder.build()
                mainViewModel.referrerClient?.startConnection(ReferrerStateListener(mainViewModel))
            }
        }
    }
}
