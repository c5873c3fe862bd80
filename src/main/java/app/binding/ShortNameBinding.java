package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

/**
 * Base of the bindings whose code calls the data-binding runtime through one-letter member
 * names. Each name stands for the runtime member it forwards to.
 */
public abstract class ShortNameBinding extends ViewDataBinding {

  /**
   * localFieldCount sizes the observer slots, so every slot passed to p has to be below it.
   */
  protected ShortNameBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  /** hasPendingBindings */
  public abstract boolean f();

  /** invalidateAll */
  public abstract void h();

  /** onFieldChange, with the field id before the changed object */
  public abstract boolean k(int localFieldId, int fieldId, Object object);

  /** executeBindings */
  public abstract void c();

  @Override
  public boolean hasPendingBindings() {
    return f();
  }

  @Override
  public void invalidateAll() {
    h();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return k(localFieldId, fieldId, object);
  }

  @Override
  protected void executeBindings() {
    c();
  }

  /** requestRebind */
  protected void m() {
    requestRebind();
  }

  /** notifyPropertyChanged */
  protected void b(int fieldId) {
    notifyPropertyChanged(fieldId);
  }

  /** updateLiveDataRegistration */
  protected boolean p(int localFieldId, LiveData<?> observable) {
    return updateLiveDataRegistration(localFieldId, observable);
  }

  /** safeUnbox */
  protected static boolean n(Boolean value) {
    // A null Boolean unboxes to false.
    return safeUnbox(value);
  }

  /** executeBindingsOn: runs this contained binding's pending bindings inside its container's pass */
  public void d() {
    executeBindingsOn(this);
  }

  /** setLifecycleOwner */
  public void o(LifecycleOwner lifecycleOwner) {
    // o calls the super setter directly. Going through setLifecycleOwner would loop, since that
    // override calls o.
    super.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    o(lifecycleOwner);
  }
}
