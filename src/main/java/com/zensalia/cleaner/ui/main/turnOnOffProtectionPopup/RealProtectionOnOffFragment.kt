/*
 * Builds a full-screen popup that asks whether to switch real-time protection, with the layout
 * bound to a view model. The navigation argument isRealProtectionOn picks the title and decides
 * which of the second and third buttons says yes. View model events go to a dedicated observer,
 * and the action callback calls ServiceRestarter.start(false).
 */
package com.zensalia.cleaner.ui.main.turnOnOffProtectionPopup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import app.binding.PopupActionsBinding
import app.protection.fragment.RealProtectionOnOffFragmentArgs
import app.protection.fragment.RealProtectionOnOffObserver
import app.scanner.engine.ServiceRestarter
import com.zensalia.cleaner.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class RealProtectionOnOffFragment : base.BaseFragment() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Koin's viewModel delegate gives a view model scoped to this fragment, so it survives
     * configuration changes.
     */
    private val viewModel by viewModel<RealProtectionOnOffViewModel>()

    /**
     * The navArgs delegate reads the fragment's arguments bundle lazily and fails if no arguments
     * were passed.
     */
    private val navArgs by navArgs<RealProtectionOnOffFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        val binding = DataBindingUtil.inflate<PopupActionsBinding>(
            layoutInflater,
            R.layout.fragment_full_screen_popup,
            container,
            false
        )

        // Without a lifecycle owner, LiveData used in the layout would not push later changes into
        // the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // Observed with viewLifecycleOwner, so the observer lives as long as this view.
        viewModel.events
            .observe(viewLifecycleOwner, RealProtectionOnOffObserver<Any>(this))
        // Idle, sent once the new state is saved, has the service take it up: it starts
        // watching, or stops when protection is off.
        actionCallback = { get<ServiceRestarter>().start(false) }

        // The flag is read once each time the view is created.
        val enabled = navArgs.isRealProtectionOn

        viewModel.apply {
            this.enabled = enabled

            // With isRealProtectionOn true, the title is protection_title_turn_on, the second
            // button says yes and the third says no; with false, the title is turn_off and the
            // buttons are reversed.
            title.value = if (enabled) {
                resourceProvider.getString(R.string.protection_title_turn_on)
            } else {
                resourceProvider.getString(R.string.protection_title_turn_off)
            }

            // The second and third buttons always get opposite strings, so exactly one of them is
            // yes.
            secondButtonText.value = if (enabled) {
                resourceProvider.getString(R.string.protection_button_yes)
            } else {
                resourceProvider.getString(R.string.protection_button_no)
            }

            thirdButtonText.value = if (enabled) {
                resourceProvider.getString(R.string.protection_button_no)
            } else {
                resourceProvider.getString(R.string.protection_button_yes)
            }
        }

        return binding.root
    }
}
