/*
 * Builds the view for one country node in the server tree: it inflates a row, fills the flag and
 * name from an ItemHolder, and turns the arrow when the node opens or closes.
 */
package com.obrevia.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevia.app.R;
import com.unnamed.b.atv.model.TreeNode;

public final class CountryNodeHolder extends TreeNode.BaseNodeViewHolder<CountryNodeHolder.ItemHolder> {

    public static final class ItemHolder {

        public int flagResId;

        public String name;

        public boolean selected;
    }

    public interface SelectionListener {
    }

    public SelectionListener listener = null;

    public CountryNodeHolder(Context context) {
        super(context);
    }

    // A country row: flag, name and the arrow that shows whether its servers are open.
    @Override
    public final View createNodeView(TreeNode node, ItemHolder item) {
        // Inflated with no parent, so the tree view attaches the row itself.
        View row = LayoutInflater.from(context).inflate(R.layout.layout_server_country, null, false);
        ((ImageView) row.findViewById(R.id.imgFlag)).setImageResource(item.flagResId);
        ((TextView) row.findViewById(R.id.tvCountry)).setText(item.name);
        return row;
    }

    @Override
    public final void toggle(boolean active) {
        // Active means the node is open, which turns the arrow 180 degrees; closing turns it back
        // to 0. getView() is the row from createNodeView, so this works only after that row
        // exists.
        getView().findViewById(R.id.imgArrow).setRotation(active ? 180 : 0);
    }
}
