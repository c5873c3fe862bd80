/*
 * Clickable span for the privacy link. A click sends a ShowTitledDialog action, carrying the
 * privacy page address and a localized title, to the subscription view model. The fragment's event
 * observer turns that action into navigation to the web view.
 */
package subscription.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import checks.Checks;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.subscription.SubscriptionAction;
import com.zensalia.cleaner.ui.main.subscription.SubscriptionFragment;
import com.zensalia.cleaner.ui.main.subscription.SubscriptionViewModel;

public final class PrivacyLinkSpan extends ClickableSpan {
    
    public final SubscriptionFragment fragment;
    
    public PrivacyLinkSpan(SubscriptionFragment subscriptionFragment) {
        fragment = subscriptionFragment;
    }
    
    @Override
    public void onClick(View view) {
        // The clicked view is not used beyond this non-null check.
        Checks.checkNotNullParameter("widget", view);
        SubscriptionViewModel viewModel = fragment.getViewModel();
        viewModel.sendAction(new SubscriptionAction.ShowTitledDialog("https://vendor.example/privacy.html", viewModel.getResourceProvider().getString(R.string.privacy_web_view_title)));
    }
}
