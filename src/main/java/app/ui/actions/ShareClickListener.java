/*
 * Click handler that shares a store link to this app as plain text through the system share
 * chooser. The link ends with the activity's package name, so each build shares its own store
 * page.
 */
package app.ui.actions;

import android.content.Intent;
import android.view.View;

import com.obrevia.app.ui.MainActivity;

public final class ShareClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShareClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT",
                new StringBuilder("I found this great VPN liked to share with you: https://play.google.com/store/apps/details?id=")
                        .append(activity.getPackageName())
                        .toString());
        intent.setType("text/plain");
        // A null title leaves the chooser with its default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
