/*
 * Routes a view click by kind: 0 forwards the view to ContactUsActivity.onClick, 1 passes the view
 * id to MainActivity.handleViewClick, and any other kind opens ContactUsActivity from
 * SplashActivity.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.ContactUsActivity;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.SplashActivity;
import com.obrevia.app.ui.ViewUtils;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final LocalizedActivity owner;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((ContactUsActivity) this.owner).onClick(view);
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.owner;
                mainActivity.handleViewClick(view.getId());
                return;
            default:
                SplashActivity splashActivity = (SplashActivity) this.owner;
                ViewUtils.openActivity(splashActivity, ContactUsActivity.class);
                return;
        }
    }

    /**
     * The owner must be the activity type that its kind expects, or the cast in onClick throws
     * ClassCastException.
     */
    public ClickActionListener(LocalizedActivity activity, int kind) {
        this.kind = kind;
        this.owner = activity;
    }
}
