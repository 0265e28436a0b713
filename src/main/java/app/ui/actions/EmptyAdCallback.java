package app.ui.actions;

import androidx.activity.result.c_2;

/**
 * A c_2 whose a() does nothing. It is used where no follow-up to the ad is needed.
 */
public final class EmptyAdCallback extends c_2 {
    @Override
    public final void a() {
    }
}
