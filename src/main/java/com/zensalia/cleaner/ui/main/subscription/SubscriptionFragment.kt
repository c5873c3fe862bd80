/*
 * Builds the subscription screen. It inflates a data-bound layout tied to the Koin-provided view
 * model, builds a terms sentence with two underlined clickable ranges, puts the injected plans
 * adapter in a vertical list and sends restore-button taps to the view model. Back presses are
 * intercepted from onCreate, before any view exists. In onCreateView the view model's events and
 * billing results are observed on the view lifecycle, and only then is its onCreate called;
 * onResume forwards to onResumed. The binding is nullable, so every access uses safe calls.
 */
package com.zensalia.cleaner.ui.main.subscription

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import android.app.Dialog
import androidx.recyclerview.widget.LinearLayoutManager

import base.BaseFragment

import base.BackPressedCallback as SubscriptionBackPressedCallback

import com.zensalia.cleaner.R

import app.binding.SubscriptionBindingBase as FragmentSubscriptionBinding


import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import subscription.ui.PrivacyLinkSpan as PrivacyPolicyLinkSpan
import subscription.ui.SubscriptionEventObserver
import subscription.ui.SubscriptionAdapter
import subscription.ui.TermsLinkSpan

class SubscriptionFragment : BaseFragment() {

    // -----------------------------------------------
    // region { Public static vals }
    // -----------------------------------------------

    companion object {

        const val REQUEST_CODE = 0
    }

    // -----------------------------------------------
    // endregion
    // -----------------------------------------------

    // -----------------------------------------------
    // region { DataBinding Object }
    // -----------------------------------------------

    private var binding: FragmentSubscriptionBinding? = null

    // -----------------------------------------------
    // endregion
    // -----------------------------------------------

    // -----------------------------------------------
    // region { Other objects }
    // -----------------------------------------------

    @JvmField
    var currentDialog: Dialog? = null
    /**
     * Resolved lazily by Koin on first access, which happens while the binding is set up in
     * onCreateView.
     */
    val viewModel: SubscriptionViewModel by viewModel()
    /**
     * Resolved lazily by Koin on first access, when the plans list is connected.
     */
    private val adapter: SubscriptionAdapter by inject()

    // -----------------------------------------------
    // endregion
    // -----------------------------------------------

    // ##############################################*
    // ----------------------------------------------*
    // ----------------------------------------------*
    // -----------                        -----------*
    // -----------     LIFE CYCLE SCOPE   -----------*
    // -----------                        -----------*
    // ----------------------------------------------*
    // ----------------------------------------------*
    // ##############################################*

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Intercept back presses while this fragment is shown.
        val callback = SubscriptionBackPressedCallback(this)
        // Registering with the fragment as owner keeps the callback active only while the fragment
        // is at least started, and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Fetching dataBinding.
        binding = FragmentSubscriptionBinding.inflate(layoutInflater, container, false)

        // Setup binding.
        binding?.apply {
            // Binding expressions follow the view's lifecycle rather than the fragment's, so they
            // stop updating once the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            // Qualified to name the fragment's property explicitly inside the binding's apply
            // scope.
            setViewModel(this@SubscriptionFragment.viewModel)
        }

        // Setup onClick ext listeners to our ending links.
        val termsLink = TermsLinkSpan(this)
        val privacyLink = PrivacyPolicyLinkSpan(this)

        // Creating our linkage of text.
        val termsStart: String = getString(R.string.subscription_terms_text_start)
        val termsContainer: String = getString(R.string.subscription_terms_text_terms)
        val policiesConnector: String = getString(R.string.subscription_terms_text_and)
        val policiesContainer: String = getString(R.string.subscription_terms_text_policies)
        val termsEnd: String = getString(R.string.subscription_terms_text_end)

        // Appending our strings to builder.
        val spannableBuilder = SpannableStringBuilder()
            .append(termsStart)
            .append(" ")
        // Index just after the start text and its space; for example, a 10-character start gives
        // 11.
        val termsStartPosition: Int = spannableBuilder.length
        spannableBuilder.apply {
            // Arguments are evaluated left to right, so the start is the length before the append
            // and the end is the length after it; for example, 11 plus a 5-character terms text
            // covers 11 to 16.
            setSpan(UnderlineSpan(), length, append(termsContainer).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // The link span reuses the same range, since length now equals the underline's end.
            setSpan(termsLink, termsStartPosition, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append(" ")
            append(policiesConnector)
            append(" ")
        }
        // Marks where the policies text begins, after the connector and its surrounding spaces.
        val policiesStartPosition: Int = spannableBuilder.length
        spannableBuilder.apply {
            // Same read-then-append pattern, so the underline covers exactly the policies text.
            setSpan(UnderlineSpan(), length, append(policiesContainer).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(privacyLink, policiesStartPosition, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append(" ")
            append(termsEnd)
        }

        // Setting up the text view and scrolling
        binding?.termsText?.text = spannableBuilder
        // LinkMovementMethod routes taps in the text to any ClickableSpan that covers the tapped
        // characters.
        binding?.termsText?.movementMethod = LinkMovementMethod.getInstance()

        // Connecting our recycle view.
        binding?.plansList?.apply {
            // Qualified because inside apply a bare adapter would name the RecyclerView's own
            // property.
            adapter = this@SubscriptionFragment.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        // Creating onClick listeners to the versions succeed button.
        binding?.restoreButton?.setOnClickListener {

            // Mapping the click onto observable view models fun.
            viewModel.onPaidVersionItemClicked(requireActivity())
        }

        // Binding purchase live data events.
        viewModel.apply {
            // Observing on the view lifecycle drops these observers when the view is destroyed, so
            // recreating the view does not stack duplicates.
            events.observe(this@SubscriptionFragment.viewLifecycleOwner, SubscriptionEventObserver<Any>(this@SubscriptionFragment))
            billingResult.observe(this@SubscriptionFragment.viewLifecycleOwner) { onReceivedNewPurchases(it) }
            // Called only after both observers are registered.
            onCreate()
        }

        // When returning binding's root.
        return binding?.root
    }

    override fun onResume() {
        super.onResume()

        viewModel.onResumed()
    }

    /**
     * Runs the action callback if one is set; when it is null, nothing happens.
     */
    override fun stopScanner() {
        actionCallback?.invoke()
    }
}
