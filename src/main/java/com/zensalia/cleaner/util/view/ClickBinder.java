package com.zensalia.cleaner.util.view;

import android.view.View;

import callback.ClickCallback;
import navigation.NavigationUtils;

/**
 * Sets a binding's click callback on a view, with the app's debounce.
 */
public final class ClickBinder {
  /**
   * Each call wraps the callback in a new listener, so the debounce state belongs to that view
   * alone.
   */
  public static void bindClick(View view, ClickCallback callback) {
    NavigationUtils.setDebouncedClickListener(view, new SingleClickListener(callback));
  }
}
