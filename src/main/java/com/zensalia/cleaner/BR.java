package com.zensalia.cleaner;

/**
 * Ids of the bindable variables, in name order as the bindings notify them.
 */
public class BR {
  /**
   * Id 0 means all variables: notifying it rebinds every one.
   */
  public static final int _all = 0;

  public static final int model = 1;

  public static final int viewModel = 2;
}
