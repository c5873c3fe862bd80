/*
 * Binds the update screen's title to the view model's getTitle LiveData and sends
 * UpdateState.Checking when the button is tapped. k sets bit 1 for title changes, setViewModel bit
 * 2 and h bit 4. c snapshots and clears the flags, re-reads the title when any of the three is
 * set, and attaches the click handler only on bit 4.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.TextBindingAdapter;
import base.BaseViewModel;
import callback.ClickCallback;
import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.update.UpdateState;
import com.zensalia.cleaner.ui.main.update.UpdateViewModel;
import com.zensalia.cleaner.util.view.ClickBinder;

public final class UpdateBindingImpl extends UpdateBindingBase implements ClickCallback.Listener {
  public static final SparseIntArray sViewsWithIds;

  public long dirtyFlags;
  public final ClickCallback updateCallback;

  static {
    // Slots 3 to 5 map a guideline and the two image views; the constructor reads only 4 and 5, as
    // imageView and shieldView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.updateTopGuideline, 3);
    sViewsWithIds.put(R.id.updateImageIv, 4);
    sViewsWithIds.put(R.id.updateShieldIv, 5);
  }

  public UpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Six slots: 0 the root layout, 1 the title, 2 the button, 3 the guideline, 4 the image, 5 the
    // shield.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private UpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objArr) {
    super(bindingComponent, root, (AppCompatButton) objArr[2], (ImageView) objArr[4], (ImageView) objArr[5], (TextView) objArr[1]);
    this.dirtyFlags = -1L;
    ((ConstraintLayout) objArr[0]).setTag(null);
    this.button.setTag(null);
    this.titleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // The only callback; onClick ignores its id, so every tap takes the same path.
    this.updateCallback = new ClickCallback(this, 1);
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
        // Only field 0 of index 0, the title LiveData registered in c, sets bit 1.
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
    // Only BR.viewModel is accepted; any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((UpdateViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(UpdateViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 2 is inside c's mask 7, so a new model re-reads the title from it.
      this.dirtyFlags |= 2L;
    }
    b(2);
    m();
  }

  @Override
  public final void onClick(int fieldId) {
    // Reads the model current at tap time; with none set nothing happens, otherwise
    // UpdateState.Checking is sent through sendAction.
    BaseViewModel baseViewModel = this.viewModel;
    if ((baseViewModel != null ? 1 : 0) != 0) {
      baseViewModel.getClass();
      baseViewModel.sendAction(UpdateState.Checking.INSTANCE);
    }
  }

  @Override
  public final void c() {
    long dirtyFlags;
    // getTitle returns a raw LiveData, so its value is cast to String when read.
    LiveData titleLiveData;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String title = null;
    UpdateViewModel updateViewModel = this.viewModel;
    // Example: after h only bit 4 is set, so 4 & 7 = 4 triggers both the title read and the click
    // binding; a later title change sets only bit 1, refreshing the title without rebinding the
    // click.
    long flag7 = 7 & dirtyFlags;
    if (flag7 != 0) {
      if (updateViewModel != null) {
        titleLiveData = updateViewModel.getTitle();
      } else {
        titleLiveData = null;
      }
      p(0, titleLiveData);
      if (titleLiveData != null) {
        title = (String) titleLiveData.getValue();
      }
    }
    if ((dirtyFlags & 4) != 0) {
      ClickBinder.bindClick(this.button, this.updateCallback);
    }
    if (flag7 != 0) {
      // A null title still reaches setText when the model or its value is absent.
      TextBindingAdapter.setText(this.titleView, title);
    }
  }
}
