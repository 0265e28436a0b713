/*
 * On a tap in the quick server list, reads the ServerItem at that position, selects it by country
 * through ServersListActivity, and closes the activity.
 */
package app.ui.actions;

import android.view.View;
import android.widget.AdapterView;

import com.obrevia.app.ui.ServersListActivity;

/*Handle a server selection from the quick list and finish the activity.*/
public final class ServerSelectListener implements AdapterView.OnItemClickListener {
    public final ServersListActivity activity;

    public ServerSelectListener(ServersListActivity serversListActivity) {
        this.activity = serversListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item is read from quickServersListView, not from adapterView, so this listener must
        // be attached to that list.
        ServerItem serverItem = (ServerItem) this.activity.quickServersListView.getItemAtPosition(position);
        ServersListActivity.selectServer(this.activity, serverItem.country);
        this.activity.finish();
    }
}
