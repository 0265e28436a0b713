/*
 * Click handler whose kind selects one of three actions on the held activity. Kind 0 opens this
 * app's store page, kind 1 opens the language screen, and any other kind starts a speed test.
 */
package app.ui.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obrevia.app.ui.AboutActivity;
import com.obrevia.app.ui.LanguageActivity;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.SpeedTestActivity;
import com.obrevia.app.ui.ViewUtils;

public final class RateLanguageSpeedTestClickListener implements View.OnClickListener {
    public final int kind;
    public final LocalizedActivity target;

    public RateLanguageSpeedTestClickListener(LocalizedActivity target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // For kind 0 the target must be an AboutActivity; otherwise this cast throws
                // ClassCastException. Cases 1 and the default cast to MainActivity and
                // SpeedTestActivity in the same way.
                AboutActivity activity = (AboutActivity) target;
                Intent intent = new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(new StringBuilder("market://details?id=")
                                .append(activity.getApplicationContext().getPackageName())
                                .toString())
                );
                activity.startActivity(intent);
                break;
            }
            case 1: {
                MainActivity activity = (MainActivity) target;
                ViewUtils.openActivity(activity, LanguageActivity.class);
                break;
            }
            default: {
                SpeedTestActivity activity = (SpeedTestActivity) target;
                activity.startTest();
                break;
            }
        }
    }
}
