/*
 * Base binding for the splash screen that exposes its progress bar and a splash view-model slot,
 * leaving refreshVariables to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.zensalia.cleaner.ui.splash.SplashViewModel;

public abstract class ProgressBindingBase extends ShortNameBinding {

  public final ProgressBar progressBar;

  /**
   * Assigned directly by the subclass's setVariable.
   */
  public SplashViewModel viewModel;

  public ProgressBindingBase(Object bindingComponent, View root, ProgressBar progressBar) {
    super(bindingComponent, root, 0);
    this.progressBar = progressBar;
  }

  public abstract void refreshVariables();

}
