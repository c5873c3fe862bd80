/*
 * Base binding for the web-view screen: it holds the swipe-refresh container, an included toolbar
 * binding, a progress bar and the WebView, plus a web view-model slot. A static inflate builds
 * fragment_web_view through the data-binding library. The 5 passed upward matches the five
 * observable indices the subclass handles in k.
 */
package app.binding;

import com.zensalia.cleaner.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import web.WebViewModel;

public abstract class SwipeWebBindingBase extends ShortNameBinding {

  /**
   * Always 0, and inflate does not read it.
   */
  public static final int LAYOUT_ID;

  /**
   * The included toolbar's own binding, created during view mapping and driven from the subclass's
   * c.
   */
  public final ToolbarBindingBase toolbarBinding;

  public final ProgressBar progressBar;

  public final SwipeRefreshLayout swipeRefresh;

  public final WebView webView;

  public WebViewModel viewModel;

  static {
    LAYOUT_ID = 0;
  }

  public SwipeWebBindingBase(Object _bindingComponent, View _root, SwipeRefreshLayout swipeRefresh, ToolbarBindingBase toolbarBinding, ProgressBar progressBar, WebView webView) {
    super(_bindingComponent, _root, 5);
    this.swipeRefresh = swipeRefresh;
    this.toolbarBinding = toolbarBinding;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  public abstract void setViewModel(WebViewModel viewModel);


  public static SwipeWebBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // A null binding component is passed, and the result is cast to this type.
    return ViewDataBinding.<SwipeWebBindingBase>inflateInternal(inflater, R.layout.fragment_web_view, root, attachToRoot, null);
  }
}
