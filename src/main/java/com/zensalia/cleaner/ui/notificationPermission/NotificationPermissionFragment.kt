/*
 * Runs the notification-permission screen. In onCreate it reads the navigation arguments and
 * passes the start parameter and the real-time-protection flag to the view model. It then binds
 * that view model into the inflated layout. Events from the view model are observed for each view
 * and handled by NotificationPermissionObserver, which receives this fragment. The result callback
 * of permissionLauncher is empty.
 */
package com.zensalia.cleaner.ui.notificationPermission

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import base.BackPressedCallback
import app.binding.NotificationPermissionBinding
import base.BaseFragment
import notification.NotificationPermissionFragmentArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationPermissionFragment : BaseFragment() {

    private val viewModel by viewModel<NotificationPermissionViewModel>()
    val preferences by inject<SharedPreferences>()

    private val navArgs by navArgs<NotificationPermissionFragmentArgs>()

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created; the granted or denied result is ignored here.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When openParameter is null, nothing is assigned and both view model fields keep their
        // null defaults.
        navArgs.openParameter?.let {
            val startScreenParameter = it.startParameter
            val requestOnStart = it.requestOnStart
            // Back navigation is intercepted only when the screen was not opened by system back or on start
            if (startScreenParameter != null && !startScreenParameter.showDialog && !requestOnStart) {
                requireActivity().onBackPressedDispatcher.addCallback(
                    this, BackPressedCallback(this)
                )
            }
            // openScreen in the view model reads both values later to choose where to navigate.
            viewModel.intentParameter = startScreenParameter
            viewModel.isFromRealTimeProtection = requestOnStart
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            NotificationPermissionBinding.inflate(layoutInflater, container, false).apply {
                // Setting a lifecycle owner lets the layout's binding expressions react to
                // observable view model data while the view exists.
                lifecycleOwner = viewLifecycleOwner
                viewModel = this@NotificationPermissionFragment.viewModel
            }
        // Observes with viewLifecycleOwner, so each new view's observer lives as long as it.
        viewModel.events.observe(viewLifecycleOwner, NotificationPermissionObserver<Any>(this))

        return binding.root
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
