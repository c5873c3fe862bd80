/*
 * Concrete binding for the access-data screen that wires its two buttons to click callbacks and
 * forwards taps to the view model. Construction maps the root's views into an array, tags the root
 * with this binding and calls h, which sets dirty bit 2. c later reads and clears the flags and,
 * when bit 2 is present, attaches both handlers. Setting a view model adds bit 1, which c never
 * tests, so the clicks read this.viewModel at tap time rather than at bind time.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import base.BaseViewModel;
import callback.ClickCallback;
import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.acsessData.AccessDataEvent;
import com.zensalia.cleaner.ui.main.acsessData.AccessDataViewModel;
import com.zensalia.cleaner.util.view.ClickBinder;

public final class AccessDataBindingImpl extends AccessDataBindingBase implements ClickCallback.Listener {
  /**
   * Maps layout ids to slots 3 to 6 of the mapBindings array; those slots are never read here,
   * since the constructor only casts slots 0 to 2.
   */
  public static final SparseIntArray sViewsWithIds;

  public long dirtyFlags;
  public final ClickCallback secondaryClickHandler;
  public final ClickCallback primaryClickHandler;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dataTitleTv, 3);
    sViewsWithIds.put(R.id.dataIconIv, 4);
    sViewsWithIds.put(R.id.dataPermissionTitleTv, 5);
    sViewsWithIds.put(R.id.dataPermissionDescriptionTv, 6);
  }

  public AccessDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Seven slots: 0 the root ConstraintLayout, 1 and 2 the buttons, 3 to 6 the views listed in
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private AccessDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objArr) {
    super(bindingComponent, root, (AppCompatButton) objArr[1], (AppCompatButton) objArr[2]);
    // Minus one sets every bit, but h overwrites it with 2 before any c runs.
    this.dirtyFlags = -1L;
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    ((ConstraintLayout) objArr[0]).setTag(null);
    // Storing the binding under R.id.dataBinding on the root lets code holding only the root view
    // retrieve this instance.
    root.setTag(R.id.dataBinding, this);
    // The id given to each callback is what onClick branches on: 2 for the secondary button, 1 for
    // the primary.
    this.secondaryClickHandler = new ClickCallback(this, 2);
    this.primaryClickHandler = new ClickCallback(this, 1);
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
      this.dirtyFlags = 2L;
    }
    m();
  }

  @Override
  public final boolean k(int index, int fieldId, Object obj) {
    // No observable fields are tracked, so every change notification is declined.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the viewModel id is accepted; any other id returns false, signalling the variable is
    // not part of this layout.
    if (BR.viewModel == variableId) {
      setViewModel((AccessDataViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(AccessDataViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 1 marks a new model, but c does not test it, so assigning a model changes no view;
      // only the click paths pick it up.
      this.dirtyFlags |= 1L;
    }
    b(2);
    m();
  }

  @Override
  public final void onClick(int fieldId) {
    // Id 1 sends OpenFeedback, id 2 calls resolveInitialState, any other id does nothing; both
    // paths skip silently while no model is set.
    if (fieldId != 1) {
      if (fieldId == 2) {
        AccessDataViewModel dataViewModel = this.viewModel;
        if ((dataViewModel != null ? 1 : 0) != 0) {
          dataViewModel.resolveInitialState();
        }
      }
    } else {
      BaseViewModel baseViewModel = this.viewModel;
      if ((baseViewModel != null ? 1 : 0) != 0) {
        baseViewModel.getClass();
        baseViewModel.sendAction(AccessDataEvent.OpenFeedback.INSTANCE);
      }
    }
  }

  @Override
  public final void c() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    if ((dirtyFlags & 2) != 0) {
      ClickBinder.bindClick(this.primaryButton, this.primaryClickHandler);
      ClickBinder.bindClick(this.secondaryButton, this.secondaryClickHandler);
    }
  }
}
