/*
 * Builds and binds server rows in the server tree: createNodeView inflates a row, and bindRow
 * fills it from a ServerItem and wires two clicks. The star click flips the item's starred flag
 * and rewrites the comma-separated starred list kept in Prefs under
 * ServersList2Activity.STARRED_KEY. The row click stores the row and item as the selection before
 * it calls the listener, so a listener can read selectedView and selectedItem.
 */
package com.obrevia.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevia.app.R;
import com.unnamed.b.atv.model.TreeNode;

import app.ipinfo.Prefs;

public final class ServerNodeHolder extends TreeNode.BaseNodeViewHolder<ServerNodeHolder.ServerItem> {

    public static final class ServerItem {

        public int flagResId;

        public String name;

        public int ping;

        public boolean starred;

        public boolean selected;

        public int level;
    }

    /**
     * ServerSelectionHandler implements it.
     */
    public interface ServerSelectionListener {
        void onServerSelected();
    }

    /**
     * Set by the row click just before the listener runs. It stays null until a row is clicked.
     */
    public View selectedView;

    public ServerItem selectedItem;

    public ServerSelectionListener listener = null;

    public ServerNodeHolder(Context context) {
        super(context);
    }

    @Override
    public final View createNodeView(TreeNode node, ServerItem item) {
        // Inflated with no parent, so the tree view attaches the row itself.
        View row = LayoutInflater.from(context).inflate(R.layout.layout_server_row, null, false);
        bindRow(row, item);
        return row;
    }

    // Binds a server row: flag, name, ping, the tick of the chosen server and the star, which a
    // click turns on or off in the starred list. A click elsewhere on the row chooses the server.
    public final void bindRow(final View row, final ServerItem item) {
        ((ImageView) row.findViewById(R.id.imgFlag)).setImageResource(item.flagResId);
        ((TextView) row.findViewById(R.id.tvServerName)).setText(item.name);
        ((TextView) row.findViewById(R.id.tvPing)).setText(item.ping + " ms");
        // INVISIBLE keeps the tick's space, so rows line up whether chosen or not.
        row.findViewById(R.id.imgSelected).setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        final ImageView star = (ImageView) row.findViewById(R.id.imgStar);
        star.setImageResource(item.starred ? R.drawable.star_on : R.drawable.star_off);
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.starred = !item.starred;
                String key = ServersList2Activity.STARRED_KEY;
                // Wrapping the stored list in commas lets each name match whole, even the first
                // and last. For example, "A,B" becomes ",A,B,".
                String starred = "," + Prefs.getString2(context, key) + ",";
                // The name is removed first so it is never stored twice. Starring then appends it
                // at the end: ",A,B," with B starred again becomes ",A,B,".
                starred = starred.replace("," + item.name + ",", ",");
                if (item.starred) {
                    starred += item.name + ",";
                }
                // Trims the wrapping commas: ",A,C," becomes "A,C". A list whose only name was
                // removed becomes "," and then an empty string.
                Prefs.putString2(context, key, starred.replaceAll("^,+|,+$", ""));
                star.setImageResource(item.starred ? R.drawable.star_on : R.drawable.star_off);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedView = row;
                selectedItem = item;
                // With no listener, the click still records the selection.
                if (listener != null) {
                    listener.onServerSelected();
                }
            }
        });
    }
}
