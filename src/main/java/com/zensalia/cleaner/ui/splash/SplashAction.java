/*
 * Defines the splash screen's two UI events, Loading and Finished, each a stateless singleton
 * shared by all senders.
 */
package com.zensalia.cleaner.ui.splash;

public abstract class SplashAction implements events.UiEvent {

    public static final class Finished extends SplashAction {
        public static final SplashAction.Finished INSTANCE = new SplashAction.Finished();
    }

    public static final class Loading extends SplashAction {
        public static final SplashAction.Loading INSTANCE = new SplashAction.Loading();
    }
}
