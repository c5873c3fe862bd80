/*
 * Shows the database update screen. The fragment binds the update layout to its view model, sends
 * view model events to an update-state observer, and swaps the shield image whenever the loading
 * flag changes. onCreated runs during view creation. Once the view exists, the formatted title is
 * set and updateDatabase starts.
 */
package com.zensalia.cleaner.ui.main.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.UpdateBindingBase
import androidx.core.content.ContextCompat
import app.ui.update.UpdateStateObserver
import com.zensalia.cleaner.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpdateFragment : base.BaseFragment() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Exposed as a plain Java field. It is null until onCreateView assigns it.
     */
    @JvmField
    var binding: UpdateBindingBase? = null

    private val viewModel: UpdateViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in the field so that the loading observer can reach shieldView
        // later.
        binding = DataBindingUtil.inflate<UpdateBindingBase>(
            layoutInflater,
            R.layout.fragment_update,
            container,
            false
        ).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@UpdateFragment.viewModel
        }

        viewModel.apply {
            // Registered with the view lifecycle owner, like loading.
            events.observe(viewLifecycleOwner, UpdateStateObserver<Any>(this@UpdateFragment))
            // When loading is true the shield shows ic_shield_green, and when false it shows
            // ic_shield_red; the image is replaced on every change.
            loading.observe(viewLifecycleOwner) { isLoading ->
                val shieldView = binding!!.shieldView
                val shieldColor = ContextCompat.getDrawable(
                    requireContext(),
                    if (isLoading) R.drawable.ic_shield_green else R.drawable.ic_shield_red
                )

                shieldView.setImageDrawable(shieldColor)
            }

            // onCreated runs after both observers are registered and before onViewCreated starts
            // the update.
            onCreated()
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.apply {
            // The title is formatted with DEFAULT_STATE, which is 0, as its argument and is set
            // before updateDatabase is called.
            titleState.value = resourceProvider.getFormattedString(
                R.string.update_updating_title,
                DEFAULT_STATE,
            )

            updateDatabase()
        }
    }
}
