/*
 * Base binding for the back-button toolbar, exposing the back button, its layout and title view,
 * and a view-model slot typed as BaseViewModel while setViewModel takes a WebViewModel. The 1
 * passed upward matches the single LiveData, toolbarTitle, that the subclass observes.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import base.BaseViewModel;
import web.WebViewModel;

public abstract class ToolbarBindingBase extends ShortNameBinding {

  public final ImageButton backButton;

  public final ConstraintLayout toolbarLayout;

  public final TextView titleView;

  /**
   * Typed as the base class, but the subclass stores only WebViewModel here and casts it back on
   * read.
   */
  public BaseViewModel viewModel;

  public ToolbarBindingBase(Object bindingComponent, View root, ImageButton backButton, ConstraintLayout toolbarLayout, TextView titleView) {
    super(bindingComponent, root, 1);
    this.backButton = backButton;
    this.toolbarLayout = toolbarLayout;
    this.titleView = titleView;
  }

  public abstract void setViewModel(WebViewModel viewModel);

}
