/*
 * Updates the web screen's toolbar title when a page finishes loading, reaching the view model
 * through the binder passed in.
 */
package scan.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.MutableLiveData;

import app.binding.SwipeWebBindingImpl;

import web.WebViewModel;

import listeners.WebPageFinishedListener;

public final class WebPageFinishedClient extends WebViewClient {
    public final WebPageFinishedListener listener;

    public WebPageFinishedClient(SwipeWebBindingImpl.WebViewClientBinder listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A null view gives a null page title.
        String pageTitle = view != null ? view.getTitle() : null;
        WebViewModel viewModel = ((SwipeWebBindingImpl.WebViewClientBinder) listener).viewModel;
        String webViewTitle = viewModel.fixedTitle;
        MutableLiveData<String> title = viewModel.toolbarTitle;
        // A fixed title set on the view model takes precedence over the loaded page's own title.
        if (webViewTitle != null) {
            title.setValue(webViewTitle);
        } else {
            title.setValue(pageTitle);
        }
    }
}
