/*
 * Declares the binding shape for the access-data screen: two buttons supplied by a subclass, a
 * mutable view-model slot, and a static inflate entry that builds the fragment_access_data layout
 * through the data-binding library. Subclasses supply setViewModel and the refresh work.
 */
package app.binding;

import com.zensalia.cleaner.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.zensalia.cleaner.ui.main.acsessData.AccessDataViewModel;

public abstract class AccessDataBindingBase extends ShortNameBinding {

  /**
   * Always 0, and inflate does not read it; the layout resource is named directly there.
   */
  public static final int LAYOUT_ID;

  public final AppCompatButton primaryButton;

  public final AppCompatButton secondaryButton;

  public AccessDataViewModel viewModel;

  static {
    LAYOUT_ID = 0;
  }

  public AccessDataBindingBase(Object bindingComponent, View root, AppCompatButton primaryButton, AppCompatButton secondaryButton) {
    super(bindingComponent, root, 0);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  public abstract void setViewModel(AccessDataViewModel viewModel);


  public static AccessDataBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // A null binding component is passed, and the result is cast to this type, so the inflated
    // layout must produce a subclass of this class.
    return ViewDataBinding.<AccessDataBindingBase>inflateInternal(inflater, R.layout.fragment_access_data, root, attachToRoot, null);
  }
}
