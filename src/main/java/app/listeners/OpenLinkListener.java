package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a promoted app's link in whatever app handles it.
 */
public final class OpenLinkListener implements View.OnClickListener {
    public final Context context;
    public final String link;
    public final int kind;

    public OpenLinkListener(Context context, String link, int kind) {
        this.context = context;
        this.link = link;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // NEW_TASK lets a context that is not an activity start the activity. When no app handles
        // the link, startActivity throws ActivityNotFoundException.
        this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
