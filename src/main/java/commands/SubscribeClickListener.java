package commands;

import android.view.View;

import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.SubscriptionActivity;
import com.obrevia.app.ui.ViewUtils;

/**
 * The main screen's subscribe button: opens the subscription screen, as the crown does.
 */
public final class SubscribeClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public SubscribeClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Opens at once, with neither the isReadyToNavigate check nor the interstitial that the
        // mirroring tool goes through first.
        ViewUtils.openActivity(activity, SubscriptionActivity.class);
    }
}
