/*
 * Fills each server row with its flag, country, load percentage, a selected or unselected mark
 * taken from the theme, and a colour for the load. A row handed back by the list is reused;
 * otherwise server_item is inflated.
 */
package app.ui.actions;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevia.app.R;

import java.util.ArrayList;

/*Adapter binding server items to the list view cells.*/
public final class ServerListAdapter extends ArrayAdapter<ServerItem> {
    public ServerListAdapter(Context context, ArrayList<ServerItem> arrayList) {
        super(context, 0, arrayList);
    }

    /*Bind view for the given item.*/
    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        TypedArray attributes;
        ServerItem serverItem = getItem(position);
        View row = view != null ? view : LayoutInflater.from(getContext()).inflate(R.layout.server_item, viewGroup, false);
        ImageView selectedMark = (ImageView) row.findViewById(R.id.serverItemSelected);
        ImageView flag = (ImageView) row.findViewById(R.id.serverItemFlag);
        TextView country = (TextView) row.findViewById(R.id.serverItemCountry);
        TextView loadText = (TextView) row.findViewById(R.id.serverItemPing);
        ImageView signal = (ImageView) row.findViewById(R.id.imgSignal);
        flag.setImageResource(serverItem.flagResId);
        country.setText(serverItem.country);
        loadText.setText(String.valueOf(serverItem.load) + "%");
        if (serverItem.selected) {
            // The mark image comes from a theme attribute resolved against AppTheme:
            // R.attr.selected for the chosen server and R.attr.not_select otherwise.
            attributes = getContext().getTheme().obtainStyledAttributes(R.style.AppTheme, new int[]{R.attr.selected});
        } else {
            attributes = getContext().getTheme().obtainStyledAttributes(R.style.AppTheme, new int[]{R.attr.not_select});
        }
        selectedMark.setImageResource(attributes.getResourceId(0, 0));
        // The TypedArray must be recycled after reading. getResourceId returns 0 if the attribute
        // is not set.
        attributes.recycle();
        int load = serverItem.load;
        // A load below 31 is green, 31 to 65 is yellow, and 66 or more is red. For example, a load
        // of 50 shows "50%" in yellow.
        int rgb = load < 31 ? Color.rgb(7, 202, 94) : load < 66 ? Color.rgb(238, 196, 47) : Color.rgb(238, 28, 11);
        loadText.setTextColor(rgb);
        return row;
    }
}
