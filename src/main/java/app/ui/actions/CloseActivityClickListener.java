package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.ServersListActivity;

/*Close the server list when its close button is tapped.*/
public final class CloseActivityClickListener implements View.OnClickListener {
    public final ServersListActivity activity;

    public CloseActivityClickListener(ServersListActivity serversListActivity) {
        this.activity = serversListActivity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the list without selecting a server; the tapped view is not examined.
        this.activity.finish();
    }
}
