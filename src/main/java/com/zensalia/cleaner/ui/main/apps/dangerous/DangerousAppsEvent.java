/*
 * Defines the click event raised for a dangerous-app row; it carries that row's DangerousAppInfo,
 * which must not be null.
 */
package com.zensalia.cleaner.ui.main.apps.dangerous;

import checks.Checks;

import adapter.ItemClickEvent;

import com.zensalia.cleaner.data.dto.DangerousAppInfo;

public abstract class DangerousAppsEvent extends ItemClickEvent {

    public static final class DangerousAppClicked extends DangerousAppsEvent {
        public final DangerousAppInfo appInfo;

        public DangerousAppClicked(DangerousAppInfo dangerousAppInfo) {
            Checks.checkNotNullParameter("appInfo", dangerousAppInfo);
            this.appInfo = dangerousAppInfo;
        }
    }
}
