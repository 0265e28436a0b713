/*
 * Handles navigation clicks by kind: 0 forwards the view to ContactUsActivity.onClick, and any
 * other kind opens AboutActivity from MainActivity. Because owner is cast on each click, it must
 * be a ContactUsActivity for kind 0 and a MainActivity otherwise.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.AboutActivity;
import com.obrevia.app.ui.ContactUsActivity;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.ViewUtils;

public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final LocalizedActivity owner;

    public NavClickListener(LocalizedActivity activity, int kind) {
        this.kind = kind;
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((ContactUsActivity) this.owner).onClick(view);
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.owner;
                ViewUtils.openActivity(mainActivity, AboutActivity.class);
                return;
        }
    }
}
