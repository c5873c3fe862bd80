/*
 * Plain holder for the access-data screen's root layout, title, description and icon views,
 * assigned once in the constructor and exposed as final fields with no behaviour of its own.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class AccessDataViews {
  public final TextView descriptionView;
  public final ImageView iconView;
  public final ConstraintLayout root;
  public final TextView titleView;

  public AccessDataViews(ConstraintLayout root, TextView titleView, TextView descriptionView, ImageView iconView) {
    this.root = root;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.iconView = iconView;
  }
}
