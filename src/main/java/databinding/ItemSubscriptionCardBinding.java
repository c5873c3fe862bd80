/*
 * Holds the views of one comparison row, passed in already found, and returns the row's layout as
 * the binding root.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The views of one row of the subscription comparison list (layout item_subscription_card). */
public final class ItemSubscriptionCardBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final ImageView subItemBasicAvailableIv;
  public final ImageView subItemIv;
  public final ImageView subItemPremiumAvailableIv;
  public final TextView subItemTv;

  /**
   * Stores the given views as they are and never inflates or looks anything up, so callers must
   * pass the views of the matching layout.
   */
  public ItemSubscriptionCardBinding(ConstraintLayout root, ImageView subItemBasicAvailableIv, ImageView subItemIv,
      ImageView subItemPremiumAvailableIv, TextView subItemTv) {
    this.root = root;
    this.subItemBasicAvailableIv = subItemBasicAvailableIv;
    this.subItemIv = subItemIv;
    this.subItemPremiumAvailableIv = subItemPremiumAvailableIv;
    this.subItemTv = subItemTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    // The same layout that was given to the constructor.
    return root;
  }
}
