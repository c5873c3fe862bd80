package app.protection.fragment;

import androidx.lifecycle.w_2;

import app.base.BaseViewModel;

import events.UiEvent;

/**
 * Exposes title, subtitle and message2 to observers. The three hooks default to no-ops for
 * subclasses to override.
 */
public abstract class BaseStatusViewModel<T extends UiEvent> extends BaseViewModel<T> {
    public final w_2<String> title = new w_2<>();
    public final w_2<String> subtitle = new w_2<>();
    public final w_2<String> message2 = new w_2<>();

    public void onLoad() { }
    public void onRefresh() { }
    public void onClear() { }
}
