/*
 * Base binding for the update screen holding its action button, image, shield and title views plus
 * an update view-model slot. The 1 passed upward matches the title LiveData the subclass observes
 * at index 0.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.zensalia.cleaner.ui.main.update.UpdateViewModel;

public abstract class UpdateBindingBase extends ShortNameBinding {

  /**
   * Always 0 and not read by the shown code.
   */
  public static final int LAYOUT_ID;

  public final AppCompatButton button;

  public final ImageView imageView;
  public final ImageView shieldView;

  public final TextView titleView;

  public UpdateViewModel viewModel;

  static {
    LAYOUT_ID = 0;
  }

  public UpdateBindingBase(Object bindingComponent, View root, AppCompatButton button, ImageView imageView, ImageView shieldView, TextView titleView) {
    super(bindingComponent, root, 1);
    this.button = button;
    this.imageView = imageView;
    this.shieldView = shieldView;
    this.titleView = titleView;
  }

  public abstract void setViewModel(UpdateViewModel viewModel);

}
