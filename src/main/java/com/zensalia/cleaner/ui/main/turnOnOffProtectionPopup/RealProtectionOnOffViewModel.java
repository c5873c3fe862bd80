/*
 * Drives the popup that turns real-time protection on or off. Button clicks inherited from
 * PopupViewModel route to reset, startProtection or stopProtection. These read the nullable
 * enabled flag and the permission states. They then either emit a TurnOnOffProtectionAction
 * through sendAction or launch a coroutine in the view model scope, passing this view model to the
 * start or stop helper. While enabled is null, start and stop do nothing, so it must be assigned
 * before those buttons have any effect.
 */
package com.zensalia.cleaner.ui.main.turnOnOffProtectionPopup;

import androidx.lifecycle.ViewModelKt;

import checks.Checks;

import com.zensalia.cleaner.data.repositories.PreferencesRepository;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import permissions.AlarmPermissionStates;

import popup.PopupViewModel;

import scan.app.ResourceProvider;

/**
 * The resource provider and preferences repository are only stored as public fields here; the
 * permission states decide which action startProtection emits.
 */
public final class RealProtectionOnOffViewModel extends PopupViewModel<TurnOnOffProtectionAction> {
    public final ResourceProvider resourceProvider;
    public final PreferencesRepository preferencesRepository;
    public final AlarmPermissionStates appStates;
    /**
     * Null until assigned from outside. While null, startProtection and stopProtection return
     * without sending anything or launching work.
     */
    public Boolean enabled;

    // The popup's buttons: the first (close) resets, the second starts and the third stops.
    @Override
    public final void onFirstButtonClick() { reset(); }

    @Override
    public final void onSecondButtonClick() { startProtection(); }

    @Override
    public final void onThirdButtonClick() { stopProtection(); }

    /**
     * Emits Stopped, the same action stopProtection sends when enabled is true.
     */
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

    /**
     * When enabled is true this only emits Stopped. When false it runs stopRealTimeProtection as a
     * coroutine.
     */
    public final void stopProtection() {
        Boolean enabled = this.enabled;
        if (enabled != null) {
            if (enabled.booleanValue()) {
                this.sendAction(TurnOnOffProtectionAction.Stopped.INSTANCE);
            } else {
                // viewModelScope cancels this coroutine when the view model is cleared, so the
                // stop work does not outlive the popup's view model.
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> StopRealTimeProtectionKt.stopRealTimeProtection(this, continuation));
            }
        }
    }

    /**
     * With enabled false this only emits Stopped. With enabled true it checks permissions before
     * starting anything.
     */
    public final void startProtection() {
        Boolean enabled = this.enabled;
        if (enabled != null) {
            if (enabled.booleanValue()) {
                AlarmPermissionStates appStates = this.appStates;
                TurnOnOffProtectionAction action;

                // The checks run in a fixed order and the first missing permission decides the
                // action. With no file access the result is ProtectionUnavailable even if alarm
                // permission is also missing. With file and alarm access granted but notifications
                // not granted, the result is ReadyToStart.
                if (!appStates.isFileAccessGranted()) {
                    action = TurnOnOffProtectionAction.ProtectionUnavailable.INSTANCE;
                } else if (!appStates.isAlarmPermissionGranted()) {
                    action = TurnOnOffProtectionAction.ProtectionNotGranted.INSTANCE;
                } else if (appStates.isNotificationPermissionGranted()) {
                    // Only when all three permissions are granted does protection start. The early
                    // return skips sendAction, so no action is emitted on this path.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> StartRealTimeProtectionKt.startRealTimeProtection(this, continuation));
                    return;
                } else {
                    action = TurnOnOffProtectionAction.ReadyToStart.INSTANCE;
                }
                sendAction(action);
            } else {
                sendAction(TurnOnOffProtectionAction.Stopped.INSTANCE);
            }
        }
    }
}
