/*
 * Shows a web page in a data-bound WebView. onCreateView inflates the binding, gives it the
 * Koin-provided WebViewModel and sets the WebView to skip the cache and run without JavaScript.
 * The navigation arguments supply a title and an address. The address is forced to https and
 * written to the view model's url value, and UI events from the view model go to a
 * UiEventObserver.
 */
package com.zensalia.cleaner.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.navigation.fragment.navArgs
import com.zensalia.cleaner.R
import app.binding.SwipeWebBindingBase as FragmentWebViewBinding
import base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import webview.UiEventObserver
import webview.WebViewArgs
import web.WebViewModel

class WebViewFragment : BaseFragment() {
	
	companion object {
		const val DEFAULT_VALUE: Int = 0
	}
	
	private val viewModel: WebViewModel by viewModel()
	
	val navArgs: WebViewArgs by navArgs()
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val binding: FragmentWebViewBinding = FragmentWebViewBinding.inflate(inflater, container, false)
		binding.setViewModel(viewModel)
		// Using the view lifecycle owner lets LiveData-backed expressions in the layout update
		// only while this view exists.
		binding.lifecycleOwner = getViewLifecycleOwner()
		with(binding.webView) {
			// Clearing the cache here and setting LOAD_NO_CACHE below both make each visit load
			// the page from the network.
			clearCache(true)
			setNetworkAvailable(true)
			settings.apply {
				cacheMode = WebSettings.LOAD_NO_CACHE
				blockNetworkLoads = false
				blockNetworkImage = false
				javaScriptEnabled = false
				allowContentAccess = true
				blockNetworkLoads = false
				domStorageEnabled = true
			}
		}
		// Observes on the view lifecycle owner, so a recreated view replaces the observer.
		viewModel.events.observe(viewLifecycleOwner, UiEventObserver(this))
		viewModel.apply {
			val infoName = navArgs.title
			val additionalUrl = navArgs.url
			
			// Always load the page over https
			val fixedUrl = when {
				additionalUrl.startsWith("https://") -> additionalUrl
				additionalUrl.startsWith("http://") -> additionalUrl.replaceFirst("http://", "https://")
				else -> "https://$additionalUrl"
			}
			
			url.value = fixedUrl
			fixedTitle = infoName
		}
		return binding.root
	}
}
