package listeners;

import android.app.Activity;
import android.view.View;

import com.obrevia.app.ui.MainActivity;

/**
 * Kind 1: the main screen's flag opens the server list. Kind 2: a screen's back button closes it.
 */
public final class NavigateClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public NavigateClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 1 needs a MainActivity or the cast throws ClassCastException; every other kind, not
        // only 2, finishes the activity.
        if (kind == 1) {
            ((MainActivity) activity).openServerList();
        } else {
            activity.finish();
        }
    }
}
