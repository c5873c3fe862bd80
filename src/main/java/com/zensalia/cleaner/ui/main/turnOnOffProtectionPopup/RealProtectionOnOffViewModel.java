package com.zensalia.cleaner.ui.main.turnOnOffProtectionPopup;

import base.BaseViewModel;

import billing.ViewBindingHelper;

import checks.Checks;

import com.zensalia.cleaner.data.repositories.PreferencesRepository;

import extensions.AndroidExtensions;

import scan.app.ResourceProvider;

import states.AlarmPermissionStates;

public final class RealProtectionOnOffViewModel extends BaseViewModel<TurnOnOffProtectionAction> {
    public final ResourceProvider resourceProvider;
    public final PreferencesRepository preferencesRepository;
    public final AlarmPermissionStates appStates;
    /**
     * Stays null until set elsewhere; while null, both stopProtection and startProtection do
     * nothing.
     */
    public Boolean enabled;

    /**
     * Resetting always pushes Stopped, whatever the current flag.
     */
    @Override
    public final void reset() {
        this.sendAction(TurnOnOffProtectionAction.Stopped.INSTANCE);
    }

    public RealProtectionOnOffViewModel(ResourceProvider resourceProvider, PreferencesRepository prefRepository, AlarmPermissionStates appStates) {
        super();
        Checks.checkNotNullParameter("resourceProvider", resourceProvider);
        Checks.checkNotNullParameter("prefRepository", prefRepository);
        Checks.checkNotNullParameter("appStates", appStates);
        this.resourceProvider = resourceProvider;
        this.preferencesRepository = prefRepository;
        this.appStates = appStates;
    }

    @Override
    public final void stopProtection() {
        // A true flag only reports Stopped; the stop coroutine is launched only when the flag is
        // false.
        Boolean enabled = this.enabled;
        if (enabled != null) {
            if (enabled.booleanValue()) {
                this.sendAction(TurnOnOffProtectionAction.Stopped.INSTANCE);
            } else {
                ViewBindingHelper.launch(AndroidExtensions.viewModelScope(this), null, null, new RealProtectionOnOffViewModel$stopRealTimeProtection$1(this, null), 3);
            }
        }
    }

    @Override
    public final void startProtection() {
        Boolean enabled = this.enabled;
        if (enabled != null) {
            if (enabled.booleanValue()) {
                AlarmPermissionStates appStates = this.appStates;
                TurnOnOffProtectionAction action;

                // Order matters: availability is checked before grant, and grant before
                // canStartProtection, so the first failing check picks the action sent.
                if (!appStates.isProtectionAvailable()) {
                    action = TurnOnOffProtectionAction.ProtectionUnavailable.INSTANCE;
                } else if (!appStates.isProtectionGranted()) {
                    action = TurnOnOffProtectionAction.ProtectionNotGranted.INSTANCE;
                } else if (appStates.canStartProtection()) {
                    // Returns here so no action is sent synchronously; the launched coroutine
                    // decides what follows.
                    ViewBindingHelper.launch(AndroidExtensions.viewModelScope(this), null, null, new RealProtectionOnOffViewModel$startRealTimeProtection$1(this, null), 3);
                    return;
                } else {
                    action = TurnOnOffProtectionAction.ReadyToStart.INSTANCE;
                }
                sendAction(action);
            } else {
                // A false flag means start is refused and the popup is told Stopped.
                sendAction(TurnOnOffProtectionAction.Stopped.INSTANCE);
            }
        }
    }
}
