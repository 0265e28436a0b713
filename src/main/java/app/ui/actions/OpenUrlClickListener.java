/*
 * Click handler that opens the stored url through an ACTION_VIEW intent. If no installed app
 * handles that URI, startActivity throws ActivityNotFoundException.
 */
package app.ui.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obrevia.app.ui.SplashActivity;

public final class OpenUrlClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final String url;

    public OpenUrlClickListener(SplashActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        this.activity.startActivity(intent);
    }
}
