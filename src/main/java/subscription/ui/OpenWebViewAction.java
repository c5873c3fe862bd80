/*
 * Carries a web page address and a title as navigation from the subscription screen to the web
 * view screen. getArguments exposes them under the keys url and title. Equality and hashing use
 * both strings and ignore the constant actionId.
 */
package subscription.ui;

import android.os.Bundle;

import checks.Checks;
import androidx.navigation.NavDirections;

import com.zensalia.cleaner.R;

public final class OpenWebViewAction implements NavDirections {
    
    public final String url;
    
    public final String title;
    
    public final int actionId;
    
    public OpenWebViewAction(String url, String title) {
        this.url = url;
        this.title = title;
        this.actionId = R.id.action_subscriptionFragment_to_webViewFragment;
    }
    
    @Override
    public int getActionId() {
        return this.actionId;
    }
    
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Both values go in as plain strings, so the receiving screen must read the same two keys.
        bundle.putString("url", this.url);
        bundle.putString("title", this.title);
        return bundle;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenWebViewAction)) {
            return false;
        }
        OpenWebViewAction actionSubscriptionFragmentToWebViewFragment = (OpenWebViewAction) obj;
        if (!Checks.areEqual(this.url, actionSubscriptionFragmentToWebViewFragment.url)) {
            return false;
        }
        if (!Checks.areEqual(this.title, actionSubscriptionFragmentToWebViewFragment.title)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Combines the two hashes with multiplier 31: a url hash of 2 and a title hash of 5 give
        // 2*31+5 = 67. This matches equals, which compares both fields.
        return this.title.hashCode() + (this.url.hashCode() * 31);
    }
    
    @Override
    public String toString() {
        return "ActionSubscriptionFragmentToWebViewFragment(url=" + this.url + ", title=" + this.title + ")";
    }
}
