/*
 * Inflates the scan results layout and binds it to a ScanResultsViewModel supplied by Koin. Events
 * from the view model go to a ScanResultsObserver created for this fragment. The scan result from
 * the navigation arguments is passed to the view model once the binding exists.
 */
package com.zensalia.cleaner.ui.main.scanResults

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.binding.ScanResultsBinding
import ui.scanresults.navigation.ScanResultsFragmentArgs
import ui.scanresults.navigation.ScanResultsObserver

/**
 * Represents a fragment which shows the results of a scan,
 * and establishes all relationships between the ViewModel of the fragment and the data binding
 */
class ScanResultsFragment : BaseFragment() {

    private val viewModel: ScanResultsViewModel by viewModel()
    private val navArgs: ScanResultsFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ScanResultsBinding.inflate(layoutInflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ScanResultsFragment.viewModel

            // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed,
            // and a recreated view registers its own observer.
            this@ScanResultsFragment.viewModel.events.observe(
                this@ScanResultsFragment.viewLifecycleOwner,
                ScanResultsObserver<Any>(this@ScanResultsFragment)
            )
            // onCreated loads the subscription and flow type asynchronously. initialize then fills
            // the counts synchronously from the argument.
            this@ScanResultsFragment.viewModel.onCreated()
            this@ScanResultsFragment.viewModel.initialize(navArgs.scanResult)
        }.root
    }

    /**
     * The view model compares the ML threat amount against this value, so any amount above 0
     * counts as detected.
     */
    companion object {
        const val DEFAULT_INDEX = 0
    }

}
