/*
 * Base binding for the start screen's single text view plus a start view-model slot; the 1 passed
 * upward matches the one LiveData the subclass observes at index 0.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zensalia.cleaner.ui.main.start.StartViewModel;

public abstract class StartTitleBinding extends ShortNameBinding {

  public final TextView textView;

  public StartViewModel viewModel;

  public StartTitleBinding(Object bindingComponent, View root, TextView textView) {
    super(bindingComponent, root, 1);
    this.textView = textView;
  }

  public abstract void setViewModel(StartViewModel viewModel);

}
