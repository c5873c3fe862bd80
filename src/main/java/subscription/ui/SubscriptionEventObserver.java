/*
 * Reacts to one-shot subscription events from the view model and turns each into an effect on the
 * subscription fragment: navigation, a dialog, a message, a toast, a callback or an intent. The
 * holder's getContentIfNotHandled result is null-checked, so when it yields nothing no branch
 * runs. Branches are tried in order. Actions with a payload are matched by type, parameterless
 * ones by equality with their singleton INSTANCE, and an action matching none is ignored.
 */
package subscription.ui;

import android.app.Dialog;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function0;
import checks.Checks;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.acsessData.AccessDataIntentParameter;
import com.zensalia.cleaner.ui.main.subscription.SubscriptionAction;
import com.zensalia.cleaner.ui.main.subscription.SubscriptionFragment;
import app.ui.callbacks.DialogButtonDispatcher;
import events.ViewEventHolder;
import androidx.navigation.fragment.NavHostFragment;
import navigation.NavigationUtils;

public final class SubscriptionEventObserver<T> implements Observer {
    
    public final SubscriptionFragment fragment;
    
    public SubscriptionEventObserver(SubscriptionFragment subscriptionFragment) {
        fragment = subscriptionFragment;
    }
    
    @Override
    public final void onChanged(Object obj) {
        SubscriptionAction subscriptionAction = (SubscriptionAction) ((ViewEventHolder) obj).getContentIfNotHandled();
        SubscriptionFragment subscriptionFragment = fragment;
        if (subscriptionAction != null) {
            if (subscriptionAction instanceof SubscriptionAction.OpenStart) {
                // Passes the subscription destination as the expected current one, together with
                // the action to the start screen.
                NavigationUtils.navigateIfCurrentDestination(NavHostFragment.findNavController(subscriptionFragment), R.id.subscriptionFragment, R.id.action_subscriptionFragment_to_startFragment);
            } else if (subscriptionAction instanceof SubscriptionAction.ShowTitledDialog) {
                SubscriptionAction.ShowTitledDialog showTitledDialog = (SubscriptionAction.ShowTitledDialog) subscriptionAction;
                // The message field carries the address sent by the link spans and becomes the url
                // argument of OpenWebViewAction.
                String str = showTitledDialog.message;
                Checks.checkNotNullParameter("url", str);
                String str2 = showTitledDialog.title;
                Checks.checkNotNullParameter("title", str2);
                NavigationUtils.navigateIfCurrentFragment(subscriptionFragment, new OpenWebViewAction(str, str2));
            } else if (subscriptionAction instanceof SubscriptionAction.ShowError) {
                subscriptionFragment.showMessage(((SubscriptionAction.ShowError) subscriptionAction).message);
            } else if (subscriptionAction instanceof SubscriptionAction.ShowActionDialog) {
                Dialog currentDialog = subscriptionFragment.currentDialog;
                // A new confirm dialog is shown only when none is on screen, so repeated events do
                // not stack dialogs. The returned dialog is stored back on the fragment for the
                // next check.
                if (!(currentDialog != null && currentDialog.isShowing())) {
                    SubscriptionAction.ShowActionDialog showActionDialog = (SubscriptionAction.ShowActionDialog) subscriptionAction;
                    subscriptionFragment.currentDialog = subscriptionFragment.showConfirmDialog(showActionDialog.message, showActionDialog.buttonTitle, new DialogButtonDispatcher(1, subscriptionAction));
                }
            } else if (subscriptionAction instanceof SubscriptionAction.ShowInfo) {
                subscriptionFragment.showToast(Toast.LENGTH_SHORT, ((SubscriptionAction.ShowInfo) subscriptionAction).message);
            } else if (subscriptionAction instanceof SubscriptionAction.Acknowledge) {
                // The callback is optional; with none set, Acknowledge has no effect.
                Function0 acknowledgeCallback = subscriptionFragment.getActionCallback();
                if (acknowledgeCallback != null) {
                    acknowledgeCallback.invoke();
                }
            } else if (subscriptionAction instanceof SubscriptionAction.OpenIntent) {
                subscriptionFragment.showIntent(((SubscriptionAction.OpenIntent) subscriptionAction).intent);
            } else if (Checks.areEqual(subscriptionAction, SubscriptionAction.OpenAccessData.INSTANCE)) {
                // The access-data screen gets a parameter built from fixed values, while the alarm
                // and notification screens below get null.
                NavigationUtils.navigateIfCurrentFragment(subscriptionFragment, new OpenAccessDataAction(new AccessDataIntentParameter(null, false, false, true, 7)));
            } else if (Checks.areEqual(subscriptionAction, SubscriptionAction.OpenAlarmPermission.INSTANCE)) {
                NavigationUtils.navigateIfCurrentFragment(subscriptionFragment, new OpenAlarmPermissionAction(null));
            } else if (Checks.areEqual(subscriptionAction, SubscriptionAction.OpenNotificationPermission.INSTANCE)) {
                NavigationUtils.navigateIfCurrentFragment(subscriptionFragment, new OpenNotificationPermissionAction(null));
            }
        }
    }
}
