/*
 * Feeds page-load progress into the web view model so the screen can show a progress indicator.
 */
package scan.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.binding.SwipeWebBindingImpl;

import web.WebViewModel;

import listeners.WebChromeClientListener;

public final class WebProgressClient extends WebChromeClient {
    public final WebChromeClientListener listener;

    public WebProgressClient(SwipeWebBindingImpl.WebChromeClientBinder listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        WebViewModel viewModel = ((SwipeWebBindingImpl.WebChromeClientBinder) listener).viewModel;
        // Values from 0 to 99 update the progress; reaching 100 only hides the indicator and does
        // not store 100.
        if (newProgress < 100) {
            viewModel.progress.setValue(newProgress);
        } else {
            viewModel.progressVisible.setValue(false);
        }
    }
}
