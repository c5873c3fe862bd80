/*
 * Builds the threats screen by inflating the data-bound layout, attaching the injected adapter to
 * a vertical list, sending view-model events to a ThreatsObserver and handing the navigation
 * arguments to the view model. The view model and adapter are fragment properties, so each new
 * view reuses them.
 */
package com.zensalia.cleaner.ui.main.threats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.binding.BaseThreatsBinding
import scan.app.AppUninstaller
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import threatlist.ThreatsFragmentArgs
import threatlist.ThreatsObserver

class ThreatsFragment : BaseFragment() {

	companion object {
		const val defaultMode = 0
	}

	private val viewModel: ThreatsViewModel by viewModel()
	private val adapter: ThreatsAdapter by inject()

	private val navArgs by navArgs<ThreatsFragmentArgs>()

	internal val appUninstaller: AppUninstaller by inject()

	override fun onCreateView(
		inflater: LayoutInflater,
		group: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val binding = BaseThreatsBinding.inflate(
			layoutInflater,
			group,
			false
		)
			.apply {
				// Lets LiveData bindings in the layout update, and stops them when this view is
				// destroyed.
				lifecycleOwner = viewLifecycleOwner
				viewModel = this@ThreatsFragment.viewModel
				itemsList.adapter = adapter
				itemsList.layoutManager = LinearLayoutManager(itemsList.context)
			}

		// Observing with the view lifecycle, so each onCreateView's observer goes with its view.
		viewModel.events.observe(
			viewLifecycleOwner,
			ThreatsObserver(this)
		)

		// Only the first call fills the list. Later calls return early because threatsLiveData
		// already holds a value.
		viewModel.handleFragmentArguments(navArgs.args)

		return binding.root
	}
}
