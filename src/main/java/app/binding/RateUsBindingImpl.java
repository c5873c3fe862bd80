/*
 * Concrete binding for the rate-us layout that attaches two click callbacks to the rate and later
 * buttons and routes the clicks into RateUsViewModel. The dirty mask has a view-model bit (1) and
 * a full-invalidation bit (2); only the latter rebinds the buttons, and clicks read viewModel at
 * the moment they happen.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import callback.ClickCallback;
import base.BaseViewModel;

import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.util.view.ClickBinder;
import com.zensalia.cleaner.ui.rateUs.RateUsAction;
import com.zensalia.cleaner.ui.rateUs.RateUsViewModel;

public final class RateUsBindingImpl extends RateUsBinding implements ClickCallback.Listener {

  /**
   * Views located by id in mapBindings: slot 3 is the inner ConstraintLayout and slots 4–6 carry
   * no bindings, while slot 0 is the root CoordinatorLayout, slot 1 the later button and slot 2
   * the rate button.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.rateUsConstraintLayout, 3);
    sViewsWithIds.put(R.id.rateUsSwipeIv, 4);
    sViewsWithIds.put(R.id.rateUsTitleTv, 5);
    sViewsWithIds.put(R.id.rateUsDescriptionTv, 6);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 2.
   */
  public long mDirtyFlags = -1L;
  @NonNull
  public final ClickCallback laterCallback;
  @NonNull
  public final ClickCallback rateCallback;

  public RateUsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private RateUsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatButton) bindings[2]
        , (androidx.appcompat.widget.AppCompatButton) bindings[1]
    );
    coordinatorLayout.setTag(null);
    rateButton.setTag(null);
    laterButton.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Id 1 belongs to the later button and id 2 to the rate button, matching how executeBindings
    // pairs them.
    laterCallback = new ClickCallback(this, 1);
    rateCallback = new ClickCallback(this, 2);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Snapshot and clear under the lock, so changes that arrive mid-pass are kept for the next
    // pass.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      ClickBinder.bindClick(this.rateButton, rateCallback);
      ClickBinder.bindClick(this.laterButton, laterCallback);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, nothing here can request a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((RateUsViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(@Nullable RateUsViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    requestRebind();
  }

  @Override
  public final void onClick(int sourceId) {
    // Id 1, from the later button, calls onYesButtonClicked; id 2, from the rate button, sends
    // RateUsAction.Show through sendAction. Clicks made while no view model is set are dropped.
    switch (sourceId) {
      case 1: {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        RateUsViewModel viewModel = this.viewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onYesButtonClicked();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        BaseViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.sendAction(RateUsAction.Show.INSTANCE);
        }
        break;
      }
    }
  }
}
