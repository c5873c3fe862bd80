/*
 * Defines the two rate-us dialog events, Show and Dismiss, each a stateless shared singleton.
 */
package com.zensalia.cleaner.ui.rateUs;

public abstract class RateUsAction implements events.UiEvent {

    public static final class Dismiss extends RateUsAction {
        public static final RateUsAction.Dismiss INSTANCE = new RateUsAction.Dismiss();
    }

    public static final class Show extends RateUsAction {
        public static final RateUsAction.Show INSTANCE = new RateUsAction.Show();
    }
}
