/*
 * Click handler that opens a fresh ExtendTimeDialog, but only while the App's timeLimitController
 * has active set. Otherwise the click does nothing.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.App;
import com.obrevia.app.ui.MainActivity;

public final class ExtendTimeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExtendTimeClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (((App) activity.getApplication()).timeLimitController.active) {
            new ExtendTimeDialog(activity).show();
        }
    }
}
