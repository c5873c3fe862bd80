/*
 * Shows the start screen by inflating a data-bound layout backed by StartViewModel and turning its
 * LiveData streams into UI state: the shield icon, the progress animation and the styling of the
 * two scan buttons. Navigation arguments read in onCreate can start view model work before any
 * view exists. onCreateView then wires listeners and observers, and launches onViewCreated only
 * after all of them are attached. Suspending view model calls run in viewModelScope, so they
 * follow the view model's lifetime rather than the view's.
 */
package com.zensalia.cleaner.ui.main.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import app.binding.StartScreenBinding
import com.zensalia.cleaner.R
import navigation.NavigationUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.zensalia.cleaner.ui.rateUs.RateUsFragment
import base.BackPressedCallback
import startscreen.EventObserver
import app.navigation.StartFragmentArgs
import scan.app.ButtonTintHelper

class StartFragment : BaseFragment() {

    /**
     * Assigned only in onCreateView, so reading it before the view is created throws.
     */
    private lateinit var binding: StartScreenBinding
    private val viewModel: StartViewModel by viewModel()
    private val args: StartFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callback = BackPressedCallback(this)
        // Passing this as lifecycle owner removes the callback automatically when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        val scrHandler = viewModel
        // A null parameter does nothing; otherwise forceScan wins over showDialog, and showDialog
        // with a null scanType also does nothing.
        when (val parameters = args.parameter) {
            null -> {}
            else -> if (parameters.forceScan) {
                scrHandler.viewModelScope.launch { scrHandler.onCreated() }
            } else if (parameters.showDialog) {
                parameters.scanType?.let { scrHandler.scan(it) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = StartScreenBinding.inflate(layoutInflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        this@StartFragment.binding = binding
        // Refreshes the child rate-us panel and clears the spinner at once, so no refresh work is
        // awaited.
        binding.refreshLayout.setOnRefreshListener {
            rateUsFragment()?.refreshVisibility()
            binding.refreshLayout.isRefreshing = false
        }
        NavigationUtils.setDebouncedClickListener(binding.realTimeSwitch) {
            viewModel.viewModelScope.launch { viewModel.onRTimeProtectionSwitchChecked() }
        }
        val scrHandler = viewModel
        // Observers use viewLifecycleOwner so that a recreated view does not stack duplicate
        // observers on the same LiveData.
        scrHandler.events.observe(viewLifecycleOwner, EventObserver(this))
        scrHandler.protectionStatus.observe(viewLifecycleOwner) {
            val context = requireContext()
            // True selects the green shield and false selects the red one.
            binding.shieldIv.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    when {
                        it -> R.drawable.ic_shield_green
                        else -> R.drawable.ic_shield_red
                    },
                )
            )
        }
        scrHandler.scanProgress.observe(viewLifecycleOwner) {
            binding.loadingAnim.progress = it
        }
        scrHandler.fullScanButtonOn.observe(viewLifecycleOwner) {
            val context = requireContext()
            // A true value applies the disabled text colour, background and icon tint, and false
            // restores the enabled look with the primary tint.
            when {
                it -> {
                    binding.startButton.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_disabled
                        )
                    )
                    binding.startButton.setBackgroundResource(R.drawable.bg_main_button_disabled)
                    ButtonTintHelper.tintDrawables(binding.startButton, R.color.text_disabled)
                }

                else -> {
                    binding.startButton.setTextColor(ContextCompat.getColor(context, R.color.text))
                    binding.startButton.setBackgroundResource(R.drawable.bg_main_button_enabled)
                    ButtonTintHelper.tintDrawables(binding.startButton, R.color.primary)
                }
            }
        }
        scrHandler.quickScanButtonOn.observe(viewLifecycleOwner) {
            val context = requireContext()
            // Same styling rule as the full scan button, applied to scanButton.
            when {
                it -> {
                    binding.scanButton.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_disabled
                        )
                    )
                    binding.scanButton.setBackgroundResource(R.drawable.bg_main_button_disabled)
                    ButtonTintHelper.tintDrawables(binding.scanButton, R.color.text_disabled)
                }

                else -> {
                    binding.scanButton.setTextColor(ContextCompat.getColor(context, R.color.text))
                    binding.scanButton.setBackgroundResource(R.drawable.bg_main_button_enabled)
                    ButtonTintHelper.tintDrawables(binding.scanButton, R.color.primary)
                }
            }
        }
        scrHandler.premiumState.observe(viewLifecycleOwner) {
            // Only the values -1 and 3 trigger onReceivedBillingResponseCode, and only while the
            // network manager reports a connection; other values are ignored.
            if (scrHandler.networkManager.isNetworkAvailable()) {
                if (it == -1 || it == 3)
                    scrHandler.viewModelScope.launch { scrHandler.onReceivedBillingResponseCode() }
            }
        }
        // Launched last so that every observer above is already registered.
        scrHandler.viewModelScope.launch { scrHandler.onViewCreated() }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.viewModelScope.launch {
            // Runs on every resume, not only the first one.
            viewModel.onResumed()
        }
    }

    override fun stopScanner() {
        // Does nothing when no actionCallback is set.
        actionCallback?.invoke()
    }

    fun rateUsFragment(): RateUsFragment? {
        // The safe cast returns null when the container is empty or holds another fragment type.
        return childFragmentManager.findFragmentById(R.id.resultsRateUsFragment) as? RateUsFragment
    }

}
