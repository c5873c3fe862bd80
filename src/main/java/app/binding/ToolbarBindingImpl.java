/*
 * Binds the toolbar's title to the WebViewModel's toolbarTitle LiveData and routes back-button
 * taps to onBackClicked. k sets bit 1 for title changes, setViewModel bit 2 and h bit 4. c
 * re-reads the title for any of the three but attaches the click handler only on bit 4.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.TextBindingAdapter;
import base.BaseViewModel;
import callback.ClickCallback;
import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.util.view.ClickBinder;
import web.WebViewModel;

public final class ToolbarBindingImpl extends ToolbarBindingBase implements ClickCallback.Listener {

  public long dirtyFlags;
  public final ClickCallback clickHandler;

  public ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Three slots: 0 the toolbar layout, which is also the root, 1 the title, 2 the back button.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }

  private ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objArr) {
    super(bindingComponent, root, (ImageButton) objArr[2], (ConstraintLayout) objArr[0], (TextView) objArr[1]);
    this.dirtyFlags = -1L;
    this.backButton.setTag(null);
    this.toolbarLayout.setTag(null);
    this.titleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    this.clickHandler = new ClickCallback(this, 1);
    h();
  }

  @Override
  public final boolean f() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final void h() {
    synchronized (this) {
      this.dirtyFlags = 4L;
    }
    m();
  }

  @Override
  public final boolean k(int index, int fieldId, Object obj) {
    switch (index) {
      case 0:
        // Only field 0 of index 0, the toolbarTitle LiveData registered in c, sets bit 1.
        if (fieldId != 0) {
          return false;
        }
        synchronized (this) {
          this.dirtyFlags |= 1L;
        }
        return true;
      default:
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout's variable is BR.model, not BR.viewModel, so a viewModel id returns false here.
    if (BR.model == variableId) {
      setViewModel((WebViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(WebViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    b(1);
    m();
  }

  @Override
  public final void onClick(int fieldId) {
    // The model is read at tap time and cast back to WebViewModel, which holds while it was set
    // through setViewModel; with none set the tap does nothing.
    WebViewModel baseViewModel = (WebViewModel) this.viewModel;
    if ((baseViewModel != null ? 1 : 0) != 0) {
      baseViewModel.onBackClicked();
    }
  }

  @Override
  public final void c() {
    long dirtyFlags;
    LiveData<String> titleLiveData;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String title = null;
    WebViewModel baseViewModel = (WebViewModel) this.viewModel;
    // Mask 7: a title change (1), new model (2) or full rebind (4) re-reads toolbarTitle; a null
    // model leaves title null.
    long flag7 = 7 & dirtyFlags;
    if (flag7 != 0) {
      if (baseViewModel != null) {
        titleLiveData = baseViewModel.toolbarTitle;
      } else {
        titleLiveData = null;
      }
      p(0, titleLiveData);
      if (titleLiveData != null) {
        title = (String) titleLiveData.getValue();
      }
    }
    // The click handler reads the model at tap time, so it is attached only on a full rebind and a
    // model change needs no rebinding.
    if ((dirtyFlags & 4) != 0) {
      ClickBinder.bindClick(this.backButton, this.clickHandler);
    }
    if (flag7 != 0) {
      // A null title, from a missing model or an unset LiveData, is still passed to setText.
      TextBindingAdapter.setText(this.titleView, title);
    }
  }
}
