/*
 * Binds the web-view screen to a WebViewModel: url drives loadUrl, refreshing drives the swipe
 * spinner, progress and progressVisible drive the progress bar, and the model is handed to the
 * included toolbar and to page and chrome client wrappers. Notifications for the five observed
 * indices land in k and each sets one dirty bit; setViewModel sets bit 32, and h sets bit 64 and
 * also calls h on the toolbar binding. c snapshots and clears the flags, reads only the LiveData
 * whose bits are set, applies each view update under its own mask, and finishes by calling d on
 * the toolbar binding.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callback.RefreshHandler;
import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import listeners.WebChromeClientListener;
import listeners.WebPageFinishedListener;
import web.WebViewModel;
import scan.app.WebPageFinishedClient;
import scan.app.WebProgressClient;

public final class SwipeWebBindingImpl extends SwipeWebBindingBase implements RefreshHandler.RefreshCallback {
  /**
   * Describes the one included layout: under slot 0, the root, app_toolbar_back_web is bound into
   * slot 4, which the constructor casts to ToolbarBindingBase.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public long dirtyFlags;

  public final RefreshHandler refreshHandler;

  public WebViewClientBinder webViewClientListener;
  public WebChromeClientBinder webChromeClientListener;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    String[] strArr = new String[1];
    strArr[0] = "app_toolbar_back_web";
    int i = R.layout.app_toolbar_back_web;
    sIncludes.layouts[0] = strArr;
    sIncludes.indexes[0] = new int[]{4};
    sIncludes.layoutIds[0] = new int[]{i};
  }

  public SwipeWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Five slots: 0 the root layout, 1 the progress bar, 2 the swipe container, 3 the WebView, 4
    // the included toolbar binding.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, null));
  }

  private SwipeWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objArr) {
    super(bindingComponent, root, (SwipeRefreshLayout) objArr[2], (ToolbarBindingBase) objArr[4], (ProgressBar) objArr[1], (WebView) objArr[3]);
    this.dirtyFlags = -1L;
    ((ConstraintLayout) objArr[0]).setTag(null);
    this.swipeRefresh.setTag(null);
    ToolbarBindingBase toolbarBindingBase = this.toolbarBinding;
    if (toolbarBindingBase != null) {
      // Registers the included toolbar binding with this one as its container.
      setContainedBinding(toolbarBindingBase);
    }
    this.progressBar.setTag(null);
    this.webView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // One handler, holding this class as its callback, is reused; c attaches it to the swipe
    // container only on a full rebind.
    this.refreshHandler = new RefreshHandler(this);
    h();
  }

  @Override
  public final void onRefresh(int sourceId) {
    // A pull reloads the page; the spinner stops at once, since the page's own progress shows.
    this.webView.reload();
    this.swipeRefresh.setRefreshing(false);
  }

  /**
   * Index 4 (progressVisible) sets bit 16; like the other handlers it accepts only field 0 and
   * returns false for anything else.
   */
  public final boolean onChangeProgressVisible(int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.dirtyFlags |= 16L;
    }
    return true;
  }

  /**
   * Index 3 sets bit 8, which lies outside every mask c tests, so on its own it leads only to the
   * toolbar call at the end of c.
   */
  public final boolean onChangeToolbarBinding(int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.dirtyFlags |= 8L;
    }
    return true;
  }

  /**
   * Index 2 (progress) sets bit 4.
   */
  public final boolean onChangeProgress(int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.dirtyFlags |= 4L;
    }
    return true;
  }

  /**
   * Index 1 (refreshing) sets bit 2.
   */
  public final boolean onChangeRefreshing(int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    return true;
  }

  @Override
  public final boolean f() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included toolbar counts too, so this returns true while the toolbar is
    // dirty even if this binding is not.
    if (this.toolbarBinding.f()) {
      return true;
    }
    return false;
  }

  @Override
  public final void h() {
    synchronized (this) {
      this.dirtyFlags = 64L;
    }
    // h is also called on the included toolbar binding, so both are marked for a full pass
    // together.
    this.toolbarBinding.h();
    m();
  }

  @Override
  public final boolean k(int index, int fieldId, Object obj) {
    // Index 0 is the url LiveData and sets bit 1 inline; indices 1 to 4 go to the handlers above,
    // matching the p calls in c.
    switch (index) {
      case 0:
        if (fieldId != 0) {
          return false;
        }
        synchronized (this) {
          this.dirtyFlags |= 1L;
        }
        return true;
      case 1:
        return onChangeRefreshing(fieldId);
      case 2:
        return onChangeProgress(fieldId);
      case 3:
        return onChangeToolbarBinding(fieldId);
      case 4:
        return onChangeProgressVisible(fieldId);
      default:
        return false;
    }
  }

  @Override
  public final void o(LifecycleOwner lifecycleOwner) {
    // The lifecycle owner is passed to the included toolbar binding as well as to this one.
    super.o(lifecycleOwner);
    this.toolbarBinding.o(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((WebViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(WebViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Every mask in c includes 32, so a new model re-reads all LiveData, rebuilds the client
      // wrappers and forwards the model to the toolbar.
      this.dirtyFlags |= 32L;
    }
    b(2);
    m();
  }

  /**
   * Carries the current model for the page-finished client; one instance is reused across rebinds
   * and only its viewModel field changes.
   */
  public static final class WebViewClientBinder implements WebPageFinishedListener {
    public WebViewModel viewModel;
  }

  /**
   * Carries the current model for the chrome client; one instance is reused across rebinds and
   * only its viewModel field changes.
   */
  public static final class WebChromeClientBinder implements WebChromeClientListener {
    public WebViewModel viewModel;
  }

  // Dirty bits: 1 url, 2 refreshing, 4 progress, 8 toolbar, 16 progress visibility, 32 view model, 64 full rebind.
  @Override
  public final void c() {
    long dirtyFlags;
    boolean isRefreshing;
    int progress;
    boolean progressVisible;
    LiveData<String> urlLiveData;
    String url = null;
    LiveData<Boolean> refreshingLiveData;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    WebViewClientBinder webViewClientBinder = null;
    WebChromeClientBinder webChromeClientBinder = null;
    WebViewModel webViewModel = this.viewModel;
    // 119 is every bit except 8; if none of them is set, the else branch below takes defaults.
    long flag119 = 119 & dirtyFlags;
    if (flag119 != 0) {
      // 97 = 64 + 32 + 1: a full rebind, a new model or a url change re-reads url.
      if ((dirtyFlags & 97) != 0) {
        if (webViewModel != null) {
          urlLiveData = webViewModel.url;
        } else {
          urlLiveData = null;
        }
        p(0, urlLiveData);
        if (urlLiveData != null) {
          url = (String) urlLiveData.getValue();
        }
      }
      // 98 = 64 + 32 + 2 selects the refreshing LiveData; a null model passes null to n.
      if ((dirtyFlags & 98) != 0) {
        if (webViewModel != null) {
          refreshingLiveData = webViewModel.refreshing;
        } else {
          refreshingLiveData = null;
        }
        p(1, refreshingLiveData);
        Boolean refreshingValue;
        if (refreshingLiveData != null) {
          refreshingValue = refreshingLiveData.getValue();
        } else {
          refreshingValue = null;
        }
        isRefreshing = n(refreshingValue);
      } else {
        isRefreshing = false;
      }
      // 100 = 64 + 32 + 4; a missing model or a null value leaves progress at 0.
      if ((dirtyFlags & 100) != 0) {
        LiveData<Integer> progressLiveData = null;
        if (webViewModel != null) {
          progressLiveData = webViewModel.progress;
        }
        p(2, progressLiveData);
        Integer progressValue;
        if (progressLiveData != null) {
          progressValue = progressLiveData.getValue();
        } else {
          progressValue = null;
        }
        if (progressValue != null) {
          progress = progressValue;
        } else {
          progress = 0;
        }
      } else {
        progress = 0;
      }
      // 96 = 64 + 32: the binders are created on first use and reused, with only their model
      // swapped.
      if ((dirtyFlags & 96) != 0) {
        if (webViewModel != null) {
          if (this.webViewClientListener == null) {
            WebViewClientBinder webViewClientReference = new WebViewClientBinder();
            this.webViewClientListener = webViewClientReference;
          }
          webViewClientBinder = this.webViewClientListener;
          webViewClientBinder.viewModel = webViewModel;
          if (this.webChromeClientListener == null) {
            WebChromeClientBinder webChromeClientReference = new WebChromeClientBinder();
            this.webChromeClientListener = webChromeClientReference;
          }
          webChromeClientBinder = this.webChromeClientListener;
          webChromeClientBinder.viewModel = webViewModel;
        } else {
          // With no model, webViewClientBinder also stays at its initial null, so both client
          // wrappers below receive null.
          webChromeClientBinder = null;
        }
      }
      // 112 = 64 + 32 + 16 selects the progress bar's visibility.
      if ((dirtyFlags & 112) != 0) {
        LiveData<Boolean> progressVisibleLiveData;
        if (webViewModel != null) {
          progressVisibleLiveData = webViewModel.progressVisible;
        } else {
          progressVisibleLiveData = null;
        }
        p(4, progressVisibleLiveData);
        Boolean progressVisibleValue;
        if (progressVisibleLiveData != null) {
          progressVisibleValue = progressVisibleLiveData.getValue();
        } else {
          progressVisibleValue = null;
        }
        progressVisible = n(progressVisibleValue);
      } else {
        progressVisible = false;
      }
    } else {
      // Here at most bit 8 is set, and every update below is masked by bits from 119, so none of
      // these defaults reaches a view.
      webViewModel = null;
      url = null;
      progressVisible = false;
      isRefreshing = false;
      progress = 0;
    }
    if ((dirtyFlags & 64) != 0) {
      // Attached only on a full rebind; a new model alone does not re-attach it.
      this.swipeRefresh.setOnRefreshListener(this.refreshHandler);
    }
    if ((dirtyFlags & 98) != 0) {
      this.swipeRefresh.setRefreshing(isRefreshing);
    }
    if ((dirtyFlags & 96) != 0) {
      // A new model or full rebind forwards the model, possibly null, to the toolbar and replaces
      // both WebView clients with fresh wrappers around the reused binders.
      this.toolbarBinding.setViewModel(webViewModel);
      WebView webViewBinding = this.webView;
      webViewBinding.setWebViewClient(new WebPageFinishedClient(webViewClientBinder));
      WebView webViewBinding2 = this.webView;
      webViewBinding2.setWebChromeClient(new WebProgressClient(webChromeClientBinder));
    }
    if ((dirtyFlags & 100) != 0) {
      this.progressBar.setProgress(progress);
    }
    if ((dirtyFlags & 112) != 0) {
      View progressBarBinding = this.progressBar;
      // Example: progressVisible true gives 0 (VISIBLE), false gives 8 (GONE).
      progressBarBinding.setVisibility(progressVisible ? 0 : 8);
    }
    if ((dirtyFlags & 97) != 0) {
      WebView webViewBinding3 = this.webView;
      // A null url, from a missing model or an unset LiveData, leaves the current page loaded.
      if (url != null) {
        webViewBinding3.loadUrl(url);
      }
    }
    // Runs on every pass, whatever bits were set.
    this.toolbarBinding.d();
  }
}
