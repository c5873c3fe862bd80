/*
 * Models the outcomes of an update check as UI events: three payload-free singletons, plus two
 * cases that each carry a non-null string.
 */
package com.zensalia.cleaner.ui.main.update;

import checks.Checks;

public abstract class UpdateState implements events.UiEvent {

    public static final class Checking extends UpdateState {
        public static final UpdateState.Checking INSTANCE = new UpdateState.Checking();
    }

    public static final class Available extends UpdateState {
        public static final UpdateState.Available INSTANCE = new UpdateState.Available();
    }

    /**
     * The constructor rejects a null message, so readers can use it without a null check.
     */
    public static final class Error extends UpdateState {
        public final String message;

        public Error(String message) {
            super();
            Checks.checkNotNullParameter("message", message);
            this.message = message;
        }
    }

    /**
     * Like Error, the text is checked non-null at construction.
     */
    public static final class Message extends UpdateState {
        public final String text;

        public Message(String text) {
            super();
            Checks.checkNotNullParameter("text", text);
            this.text = text;
        }
    }

    public static final class UpToDate extends UpdateState {
        public static final UpdateState.UpToDate INSTANCE = new UpdateState.UpToDate();
    }
}
