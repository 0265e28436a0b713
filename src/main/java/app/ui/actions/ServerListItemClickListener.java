/*
 * On a tap in the main server list, reads the ServerItem at that position, passes its country to
 * ServersListActivity.selectServer, and closes the activity.
 */
package app.ui.actions;

import android.view.View;
import android.widget.AdapterView;

import com.obrevia.app.ui.ServersListActivity;

/*Handle a server selection from the list and finish the activity.*/
public final class ServerListItemClickListener implements AdapterView.OnItemClickListener {
    public final ServersListActivity activity;

    public ServerListItemClickListener(ServersListActivity serversListActivity) {
        this.activity = serversListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item is read from serversListView rather than from the adapterView argument, so the
        // position must refer to that list.
        ServerItem serverItem = (ServerItem) this.activity.serversListView.getItemAtPosition(position);
        ServersListActivity.selectServer(this.activity, serverItem.country);
        this.activity.finish();
    }
}
