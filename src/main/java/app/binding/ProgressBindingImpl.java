/*
 * Splash-screen binding that maps the root, logo and progress views and keeps a splash view model
 * without binding anything from it. Its dirty-flag cycle follows the other bindings: h sets bit 2,
 * f reports non-zero flags, and c only clears them, so a rebind updates no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.splash.SplashViewModel;

public final class ProgressBindingImpl extends ProgressBindingBase {
  public static final SparseIntArray sViewsWithIds;

  public long dirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.logoIv, 1);
    sViewsWithIds.put(R.id.progressPb, 2);
  }

  public ProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Three slots: 0 the root layout, 1 the logo, 2 the progress bar; only 0 and 2 are read.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objArr) {
    super(bindingComponent, root, (ProgressBar) objArr[2]);
    this.dirtyFlags = -1L;
    ((ConstraintLayout) objArr[0]).setTag(null);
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
      this.dirtyFlags = 2L;
    }
    m();
  }

  @Override
  public final boolean k(int index, int fieldId, Object obj) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.viewModel == variableId) {
      // The model is stored without setting a dirty bit, and c reads nothing from it, so the
      // assignment changes no view.
      this.viewModel = (SplashViewModel) variable;
      return true;
    }
    return false;
  }

  @Override
  public final void refreshVariables() {
  }

  @Override
  public final void c() {
    // Clearing the flags is all c does; without it f would keep reporting pending work after every
    // pass.
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
  }
}
