package com.zensalia.cleaner.ui.main.mlThreatsDetected;

import actionmodels.ActionViewModel;

import checks.Checks;

import scan.app.ResourceProvider;

public final class MlThreatsDetectedViewModel extends ActionViewModel<MlThreatsDetectedAction> {

    public final ResourceProvider resourceProvider;

    /**
     * Both retry callbacks send the same Retry event, so observers cannot tell them apart.
     */
    public MlThreatsDetectedViewModel(ResourceProvider resourceProvider) {
        // A null provider fails here, at construction, rather than on first use.
        Checks.checkNotNullParameter("resourceProvider", resourceProvider);
        this.resourceProvider = resourceProvider;
    }

    @Override
    public final void onRetry() {
        sendEvent(MlThreatsDetectedAction.Retry.INSTANCE);
    }

    @Override
    public final void onDismiss() {
        sendEvent(MlThreatsDetectedAction.Dismiss.INSTANCE);
    }

    @Override
    public final void onRetryAgain() {
        // Same event as onRetry; a distinct retry-again path would need its own action type.
        sendEvent(MlThreatsDetectedAction.Retry.INSTANCE);
    }
}
