/*
 * Turns ThreatsEvent values delivered by LiveData into actions on MLFlowThreatsFragment. Each
 * value arrives wrapped in a ViewEventHolder, and a null from getContentIfNotHandled is ignored.
 * The event is then matched against each type in turn and mapped to one of: navigation, a toast or
 * message, the uninstaller, the back callback, a dialog, or an Intent. Each dialog branch first
 * checks the dialog stored on the fragment, so a second dialog of the same kind is not shown while
 * the first is open.
 */
package com.zensalia.cleaner.ui.main.mlFlow.threads;

import checks.Checks;

import android.app.Dialog;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.acsessData.AccessDataIntentParameter;

import app.navigation.ActionStartFragmentToScanResultsFragment;

import events.ViewEventHolder;

import kotlin.jvm.functions.Function0;

import app.ui.callbacks.ActionMLFlowThreatsFragmentToAccessDataFragment;
import app.ui.callbacks.ButtonClickListener;
import app.ui.callbacks.DialogButtonDispatcher;
import app.ui.callbacks.NegativeButtonListener;

/**
 * onChanged casts its argument to ViewEventHolder and the content to ThreatsEvent. This observer
 * must therefore be attached only to LiveData of such holders; any other value throws
 * ClassCastException.
 */
public final class ThreatsEventObserver<T> implements Observer {
    public final MLFlowThreatsFragment fragment;

    public ThreatsEventObserver(MLFlowThreatsFragment mLFlowThreatsFragment) {
        this.fragment = mLFlowThreatsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        MLFlowThreatsFragment mLFlowThreatsFragment = this.fragment;
        // getClass throws NullPointerException here if the fragment is null, before any event is
        // read.
        mLFlowThreatsFragment.getClass();
        ThreatsEvent threatsEvent = (ThreatsEvent) ((ViewEventHolder) obj).getContentIfNotHandled();
        if (threatsEvent != null) {
            // Returns to the previous screen by popping the back stack; no scan starts from here.
            if (Checks.areEqual(threatsEvent, ThreatsEvent.ScanAgain.instance)) {
                NavHostFragment.findNavController(mLFlowThreatsFragment).popBackStack();
            } else {
                if (threatsEvent instanceof ThreatsEvent.ShowScanResult) {
                    // The scan result goes into the directions' argument bundle, and navigation
                    // uses the destination ID with that bundle.
                    ActionStartFragmentToScanResultsFragment scanResultDirections = new ActionStartFragmentToScanResultsFragment(((ThreatsEvent.ShowScanResult) threatsEvent).scanResult);
                    NavHostFragment.findNavController(mLFlowThreatsFragment).navigate(R.id.scanResultsFragment, scanResultDirections.getArguments());
                } else {
                    boolean z = threatsEvent instanceof ThreatsEvent.ShowToast;
                    // z2 has two uses: it is the false argument to AccessDataIntentParameter, and
                    // it is the already-showing flag in the dialog branches. Only one branch runs
                    // per event, so the two uses never meet.
                    boolean z2 = false;
                    if (z) {
                        mLFlowThreatsFragment.showToast(0, ((ThreatsEvent.ShowToast) threatsEvent).message);
                    } else if (threatsEvent instanceof ThreatsEvent.ShowMessage) {
                        mLFlowThreatsFragment.showMessage(((ThreatsEvent.ShowMessage) threatsEvent).message);
                    } else if (threatsEvent instanceof ThreatsEvent.OpenApp) {
                        mLFlowThreatsFragment.appUninstaller.getValue().startUninstall(mLFlowThreatsFragment.getHostContext(), ((ThreatsEvent.OpenApp) threatsEvent).packageName);
                    } else if (threatsEvent instanceof ThreatsEvent.ShowSubscription) {
                        // mask 11: the first, second and fourth arguments take their defaults
                        AccessDataIntentParameter accessDataIntentParameter = new AccessDataIntentParameter(null, z2, true, false, 11);
                        ActionMLFlowThreatsFragmentToAccessDataFragment accessDataDirections = new ActionMLFlowThreatsFragmentToAccessDataFragment(accessDataIntentParameter);
                        // This branch navigates with the action object itself rather than a
                        // destination ID and bundle.
                        NavHostFragment.findNavController(mLFlowThreatsFragment).navigate(accessDataDirections);
                    } else if (Checks.areEqual(threatsEvent, ThreatsEvent.ShowUpgrade.instance)) {
                        // The subscription screen is opened with an empty argument bundle.
                        Bundle bundle = new Bundle();
                        NavHostFragment.findNavController(mLFlowThreatsFragment).navigate(R.id.action_mlFlowThreatsFragment_to_subscriptionFragment, bundle);
                    } else if (Checks.areEqual(threatsEvent, ThreatsEvent.ShowBack.instance)) {
                        // Does nothing when the fragment has no callback.
                        Function0 actionCallback = mLFlowThreatsFragment.getActionCallback();
                        if (actionCallback != null) {
                            actionCallback.invoke();
                        }
                    } else if (threatsEvent instanceof ThreatsEvent.ShowConfirmDialog) {
                        ThreatsEvent.ShowConfirmDialog showConfirmDialog = (ThreatsEvent.ShowConfirmDialog) threatsEvent;
                        Dialog dialog = mLFlowThreatsFragment.threatsDialog;
                        // If a confirm dialog is already on screen, the new event is dropped, not
                        // queued.
                        if (dialog != null && dialog.isShowing()) {
                            z2 = true;
                        }
                        if (!z2) {
                            // The new dialog is stored on the fragment so the next
                            // ShowConfirmDialog can check it.
                            mLFlowThreatsFragment.threatsDialog = mLFlowThreatsFragment.showConfirmDialog(showConfirmDialog.message, showConfirmDialog.buttonTitle, new ButtonClickListener(showConfirmDialog.callback));
                        }
                    } else if (threatsEvent instanceof ThreatsEvent.ShowChoiceDialog) {
                        ThreatsEvent.ShowChoiceDialog showChoiceDialog = (ThreatsEvent.ShowChoiceDialog) threatsEvent;
                        String message = showChoiceDialog.message;
                        String positiveButtonTitle = showChoiceDialog.positiveButtonTitle;
                        // The positive button goes through DialogButtonDispatcher to a
                        // PopupSubscribeAction bound to the fragment, and the negative button
                        // wraps NoOpAction.INSTANCE.
                        PopupSubscribeAction subscribeAction = new PopupSubscribeAction(mLFlowThreatsFragment);
                        String negativeButtonTitle = showChoiceDialog.negativeButtonTitle;
                        NoOpAction notNowAction = NoOpAction.INSTANCE;
                        Dialog dialog2 = mLFlowThreatsFragment.subscriptionDialog;
                        // The same guard as the confirm branch, but checked against
                        // subscriptionDialog, so a confirm dialog and a choice dialog can be open
                        // at the same time.
                        if (dialog2 != null && dialog2.isShowing()) {
                            z2 = true;
                        }
                        if (!z2) {
                            NegativeButtonListener negativeButtonListener = new NegativeButtonListener(notNowAction);
                            mLFlowThreatsFragment.subscriptionDialog = mLFlowThreatsFragment.showChoiceDialog(message, positiveButtonTitle, negativeButtonTitle, new DialogButtonDispatcher(0, subscribeAction), negativeButtonListener);
                        }
                    } else if (threatsEvent instanceof ThreatsEvent.ShowIntent) {
                        // The intent is passed as it is; ShowIntent does not null-check it.
                        mLFlowThreatsFragment.showIntent(((ThreatsEvent.ShowIntent) threatsEvent).intent);
                    }
                }
            }
        }
    }
}
