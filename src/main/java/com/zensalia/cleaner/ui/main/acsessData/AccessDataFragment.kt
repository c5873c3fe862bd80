/*
 * Runs the access-data screen: onCreate copies the navigation arguments into AccessDataViewModel,
 * onCreateView binds the layout to that view model and hands its events to AccessDataObserver, and
 * onResume asks the view model for the next step. That step is resolved only once each of the
 * three permissions is either granted or marked as already checked. Two activity-result launchers
 * send their results to PermissionResultCallback instances bound to this fragment.
 */
package com.zensalia.cleaner.ui.main.acsessData

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import accessdata.AccessDataFragmentArgs
import accessdata.AccessDataObserver
import app.binding.AccessDataBindingBase
import app.permissions.PermissionsManager
import accessdata.PermissionResultCallback
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import base.BaseFragment

class AccessDataFragment : BaseFragment() {

    companion object {
        private const val INITIAL_FLAG = 4
    }

    internal val viewModel: AccessDataViewModel by viewModel()
    private val permissionsManager: PermissionsManager by inject()
    /**
     * Read lazily from the fragment's arguments bundle on first access, which happens in onCreate.
     */
    private val navArguments by navArgs<AccessDataFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When openParameter is null the view model's entry fields keep their null defaults, so
        // resolveInitialState falls through to its default scan branch.
        navArguments.openParameter?.also { parameter ->
            viewModel.also { vm ->
                vm.intentParameter = parameter.startScreenParameter
                vm.openedFromRealTimeProtection = parameter.showRationale
                vm.realProtectionEnabled = parameter.fromNotification
                vm.permissionCheckRequested = parameter.fromSettings
            }
        }
    }

    /**
     * Registered in a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires; each launcher gets its own PermissionResultCallback.
     */
    internal val appFilesAccessLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        PermissionResultCallback(this))

    internal val allFilesAccessLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        PermissionResultCallback(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding: AccessDataBindingBase =
            AccessDataBindingBase.inflate(layoutInflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // The observer uses viewLifecycleOwner, so a recreated view replaces it.
        viewModel.events.observe(viewLifecycleOwner, AccessDataObserver(this))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The infix and evaluates both operands, so every permission query runs even when an
        // earlier group is already false.
        viewModel.also { vm ->
            // Continue once each permission is granted or has already been requested
            if ((vm.permissionsManager.isAlarmPermissionGranted() || vm.firstPermissionChecked)
                    and (vm.permissionsManager.isFileAccessPermissionGranted() || vm.secondPermissionChecked)
                    and (vm.permissionsManager.isNotificationPermissionGranted() || vm.thirdPermissionChecked)
            ) {
                // Runs on every resume that passes the check, so coming back from a permission
                // screen re-evaluates the next step.
                vm.resolveInitialState()
            }
        }
    }
}
