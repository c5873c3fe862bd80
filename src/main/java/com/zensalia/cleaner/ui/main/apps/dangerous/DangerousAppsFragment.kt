/*
 * Fills the view model from the navigation arguments each time the view is created: the apps
 * found, the skipped packages and the scan result. It then follows the view model's one-shot
 * events. A removal request hands the package name to AppUninstaller, and a loaded scan result
 * navigates to the scan results screen with that result as its argument.
 */
package com.zensalia.cleaner.ui.main.apps.dangerous

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DangerousAppsBinding
import app.navigation.ActionStartFragmentToScanResultsFragment
import base.BaseFragment
import com.zensalia.cleaner.R
import events.ViewEventHolder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import scan.app.AppUninstaller

/**
 * Lists the dangerous apps a scan found; each can be uninstalled, and the button goes on to the
 * scan results.
 */
class DangerousAppsFragment : BaseFragment() {

    private val viewModel: DangerousAppsViewModel by viewModel()
    private val adapter: DangerousAppsAdapter by inject()
    private val navArgs by navArgs<DangerousAppsFragmentArgs>()
    private val appUninstaller: AppUninstaller by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Tying the binding to the view's lifecycle stops layout-bound LiveData updates once the
        // view is destroyed.
        val binding = DangerousAppsBinding.inflate(layoutInflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@DangerousAppsFragment.viewModel
            appList.adapter = adapter
            appList.layoutManager = LinearLayoutManager(appList.context)
        }
        // This runs on every view creation, so on return to this screen the list is reset to the
        // apps in the arguments.
        viewModel.dangerousApps.value = navArgs.apps.toList()
        viewModel.selectedPackages = navArgs.skippedApps
        viewModel.scanResult = navArgs.scanResult
        // getContentIfNotHandled returns null for an event already consumed, so a re-created view
        // does not repeat an uninstall or a navigation.
        viewModel.events.observe(viewLifecycleOwner, Observer<ViewEventHolder<DangerousAppsAction>> { onAction(it.getContentIfNotHandled()) })
        return binding.root
    }

    private fun onAction(action: DangerousAppsAction?) {
        // Null and any other action are ignored.
        when (action) {
            is DangerousAppsAction.PackageRemovalRequested -> appUninstaller.startUninstall(requireActivity(), action.packageName)
            is DangerousAppsAction.ScanResultsLoaded -> NavHostFragment.findNavController(this).navigate(
                R.id.scanResultsFragment, ActionStartFragmentToScanResultsFragment(action.scanResult).arguments
            )
            else -> {}
        }
    }
}
