package adapters;

import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The bindings' text setter: the data-binding library's, which leaves an unchanged text alone.
 */
public final class TextBindingAdapter {
  /**
   * The text is forwarded unchanged, so null reaches the library setter as it is.
   */
  public static void setText(TextView view, CharSequence text) {
    TextViewBindingAdapter.setText(view, text);
  }
}
