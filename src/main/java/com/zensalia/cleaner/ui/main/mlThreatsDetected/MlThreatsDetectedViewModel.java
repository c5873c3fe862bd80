/*
 * Drives the popup that offers a subscription to remove threats found by ML scanning. initialize
 * fills the title and two button texts from string resources, and each button click becomes a
 * MlThreatsDetectedAction sent through the PopupViewModel base class. The second button
 * subscribes, while the first and third both dismiss.
 */
package com.zensalia.cleaner.ui.main.mlThreatsDetected;

import popup.PopupViewModel;

import checks.Checks;

import com.zensalia.cleaner.R;

import scan.app.ResourceProvider;

public final class MlThreatsDetectedViewModel extends PopupViewModel<MlThreatsDetectedAction> {

    public final ResourceProvider resourceProvider;

    public MlThreatsDetectedViewModel(ResourceProvider resourceProvider) {
        // The provider is required, because every text the popup shows is read through it.
        Checks.checkNotNullParameter("resourceProvider", resourceProvider);
        this.resourceProvider = resourceProvider;
    }

    @Override
    public final void onSecondButtonClick() {
        sendAction(MlThreatsDetectedAction.Subscribe.INSTANCE);
    }

    @Override
    public final void onFirstButtonClick() {
        sendAction(MlThreatsDetectedAction.Dismiss.INSTANCE);
    }

    @Override
    public final void onThirdButtonClick() {
        // "Not now" declines the offer, as the close button does.
        sendAction(MlThreatsDetectedAction.Dismiss.INSTANCE);
    }

    /**
     * Fills the popup's texts: the offer to subscribe to remove the ML threats, and its two
     * answers.
     */
    public final void initialize(MlThreatsDetectedFragmentArgs args) {
        // The args parameter is not read, so the texts are the same on every call; no text is set
        // here for the first button.
        title.setValue(resourceProvider.getString(R.string.popup_subscribe_to_remove_thread_text));
        secondButtonText.setValue(resourceProvider.getString(R.string.popup_subscribe_to_remove_thread_positive_button_title));
        thirdButtonText.setValue(resourceProvider.getString(R.string.popup_subscribe_to_remove_thread_negative_button_title));
    }
}
