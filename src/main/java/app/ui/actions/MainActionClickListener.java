/*
 * Forwards a click by kind: 0 sends the view to ContactUsActivity.onClick, and any other kind
 * passes the view id to MainActivity.handleViewClick. The owner must match the type its kind
 * expects, or the cast throws ClassCastException.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.ContactUsActivity;
import com.obrevia.app.ui.MainActivity;

public final class MainActionClickListener implements View.OnClickListener {
    public final int kind;
    public final LocalizedActivity owner;

    public MainActionClickListener(LocalizedActivity activity, int kind) {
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
                mainActivity.handleViewClick(view.getId());
                return;
        }
    }
}
