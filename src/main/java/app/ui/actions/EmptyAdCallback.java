package app.ui.actions;

import androidx.activity.result.AdFlowCallback;

/**
 * An AdFlowCallback whose onContinue() does nothing. It is used where no follow-up to the ad is
 * needed.
 */
public final class EmptyAdCallback extends AdFlowCallback {
    @Override
    public final void onContinue() {
    }
}
