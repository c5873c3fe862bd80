/*
 * Abstract binding for the rate-us layout, holding its inner ConstraintLayout, the root
 * CoordinatorLayout, the rate and later buttons and the RateUsViewModel; inflate builds the
 * concrete binding from R.layout.fragment_rate_us.
 */
package app.binding;

import com.zensalia.cleaner.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.zensalia.cleaner.ui.rateUs.RateUsViewModel;

public abstract class RateUsBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  public final ConstraintLayout rateUsLayout;

  public final CoordinatorLayout coordinatorLayout;

  public final AppCompatButton rateButton;

  public final AppCompatButton laterButton;

  /**
   * Assigned through the subclass's setViewModel, which also schedules a rebind.
   */
  public RateUsViewModel viewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public RateUsBinding(Object _bindingComponent, View _root,
      ConstraintLayout rateUsLayout, CoordinatorLayout coordinatorLayout,
      AppCompatButton rateButton, AppCompatButton laterButton) {
    // Zero observable local fields, because this layout binds no LiveData.
    super(_bindingComponent, _root, 0);
    this.rateUsLayout = rateUsLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.rateButton = rateButton;
    this.laterButton = laterButton;
  }

  public abstract void setViewModel(@Nullable RateUsViewModel viewModel);


  /**
   * The null component selects the default data binding component.
   */
  public static RateUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RateUsBinding>inflateInternal(inflater, R.layout.fragment_rate_us, root, attachToRoot, null);
  }
}
