/*
 * Binds the start screen's text view to the view model's protectionStatus LiveData, hiding the
 * text while protection is on and showing it otherwise. Changes arrive through k for observed
 * index 0 (bit 1) or through setViewModel (bit 2); h sets bit 4 for a full pass. c snapshots and
 * clears the flags and recomputes visibility when any of those three bits is set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.start.StartViewModel;

public final class StartTitleBindingImpl extends StartTitleBinding {
  public long dirtyFlags;

  public StartTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings returns one slot, the root, so the layout's root view is this TextView itself.
    super(bindingComponent, root, (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    this.dirtyFlags = -1L;
    this.textView.setTag(null);
    root.setTag(R.id.dataBinding, this);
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
    // Only field 0 of index 0, the protectionStatus LiveData registered in c, is handled; it sets
    // bit 1 and returns true.
    switch (index) {
      case 0:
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
    if (BR.viewModel == variableId) {
      setViewModel((StartViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(StartViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 2 is inside c's mask 7, so a new model re-reads protectionStatus from it.
      this.dirtyFlags |= 2L;
    }
    b(2);
    m();
  }

  @Override
  public final void c() {
    boolean protectionStatus;
    int textViewVisibility;
    long dirtyFlags;
    LiveData<Boolean> protectionStatusLiveData;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    StartViewModel startViewModel = this.viewModel;
    // Mask 7 covers bits 1, 2 and 4: a LiveData change, a new model, or a full rebind each
    // recompute visibility.
    long flag7 = 7 & dirtyFlags;
    if (flag7 != 0) {
      // A null model passes a null LiveData onward, which yields a null value below.
      if (startViewModel != null) {
        protectionStatusLiveData = startViewModel.protectionStatus;
      } else {
        protectionStatusLiveData = null;
      }
      p(0, protectionStatusLiveData);
      Boolean protectionStatusValue;
      if (protectionStatusLiveData != null) {
        protectionStatusValue = protectionStatusLiveData.getValue();
      } else {
        protectionStatusValue = null;
      }
      protectionStatus = n(protectionStatusValue);
      if (flag7 != 0) {
        if (protectionStatus) {
          dirtyFlags |= 16;
        } else {
          dirtyFlags |= 8;
        }
      }
      // Example: protectionStatus true gives 8 (View.GONE), false gives 0 (View.VISIBLE).
      if (protectionStatus) {
        textViewVisibility = 8;
      } else {
        textViewVisibility = 0;
      }
    } else {
      // This default is never applied, because setVisibility below runs under the same mask.
      textViewVisibility = 0;
    }
    if ((dirtyFlags & 7) != 0) {
      this.textView.setVisibility(textViewVisibility);
    }
  }
}
