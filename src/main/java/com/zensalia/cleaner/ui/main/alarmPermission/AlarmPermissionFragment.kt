/*
 * Runs the alarm-permission screen. In onCreate it reads the navigation arguments and copies them
 * into the view model. It then binds the layout to that view model and sends the view model's
 * events to a navigation observer. Each time the screen resumes, it asks the view model to move
 * on, but only once the alarm permission is granted or a first check has already run.
 */
package com.zensalia.cleaner.ui.main.alarmPermission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import app.binding.AlarmPermissionBinding
import base.BackPressedCallback
import app.navigation.alarmpermission.AlarmPermissionFragmentArgs
import app.navigation.alarmpermission.AlarmPermissionNavObserver
import app.permissions.PermissionsManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlarmPermissionFragment : BaseFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel: AlarmPermissionViewModel by viewModel()

    val permissionsManager: PermissionsManager by inject()

    private val navArgs: AlarmPermissionFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navArgs.openParameter?.let { openParameter ->
            val startScreenIntentParameter = openParameter.startScreenParameter
            // True only when a start-screen parameter exists and its showDialog is false; a
            // missing parameter counts as false.
            val intentSrc = startScreenIntentParameter != null && !startScreenIntentParameter.showDialog
            val istReal = openParameter.enabled
            // The callback is added with this fragment as lifecycle owner, so the dispatcher drops
            // it when the fragment is destroyed.
            if (intentSrc && !istReal) {
                requireActivity().onBackPressedDispatcher.addCallback(this, BackPressedCallback(this))
            }
            // These must be set before proceed runs, because it reads both. With no openParameter
            // they keep their null defaults.
            viewModel.apply {
                intentParameter = startScreenIntentParameter
                fromRealTimeProtection = istReal
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AlarmPermissionBinding.inflate(
            layoutInflater,
            container,
            false
        )
            .apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = this@AlarmPermissionFragment.viewModel
            }

        // The observer is bound to viewLifecycleOwner, so it goes with a destroyed view.
        viewModel.events.observe(viewLifecycleOwner, AlarmPermissionNavObserver<Any>(this@AlarmPermissionFragment))

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Before any check, with the permission missing, the screen stays. After
        // startPermissionCheck, returning here proceeds even if the permission was refused.
        if (viewModel.permissionsManager.isAlarmPermissionGranted() || viewModel.firstCheckDone) {
            viewModel.proceed()
        }
    }

}
