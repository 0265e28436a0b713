package app.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevia.app.R;

import java.util.List;

/** Shows GridItems (icon and title) in a menu grid. */
public class GridAdapter extends BaseAdapter {

    private final Context context;
    private final List items;

    public GridAdapter(final Context context, final List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position serves as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A recycled view is reused; both fields are set below either way, so no old icon or title
        // remains.
        final View view = convertView != null ? convertView
                : View.inflate(context, R.layout.grid_item, null);
        // items must hold only GridItems; anything else throws ClassCastException here.
        final GridItem item = (GridItem) items.get(position);
        ((ImageView) view.findViewById(R.id.grid_item_icon)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.grid_item_title)).setText(item.title);
        return view;
    }

}
