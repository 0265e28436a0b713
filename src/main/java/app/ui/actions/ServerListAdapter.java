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
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TypedArray obtainStyledAttributes;
        ServerItem serverItem = getItem(i);
        // A recycled row keeps its old state until every view below is rebound.
        View from = view != null ? view : LayoutInflater.from(getContext()).inflate(R.layout.server_item, viewGroup, false);
        ImageView imageView = (ImageView) from.findViewById(R.id.serverItemSelected);
        ImageView imageView2 = (ImageView) from.findViewById(R.id.serverItemFlag);
        TextView textView = (TextView) from.findViewById(R.id.serverItemCountry);
        TextView textView2 = (TextView) from.findViewById(R.id.serverItemPing);
        ImageView imageView3 = (ImageView) from.findViewById(R.id.imgSignal);
        imageView2.setImageResource(serverItem.flagResId);
        textView.setText(serverItem.country);
        // load is shown as a percentage, e.g. 42 shows "42%".
        textView2.setText(String.valueOf(serverItem.load) + "%");
        if (serverItem.selected) {
            // The marker drawable comes from a theme attribute. If the attribute is missing,
            // getResourceId gives 0.
            obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(R.style.AppTheme, new int[]{R.attr.selected});
        } else {
            obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(R.style.AppTheme, new int[]{R.attr.not_select});
        }
        imageView.setImageResource(obtainStyledAttributes.getResourceId(0, 0));
        obtainStyledAttributes.recycle();
        int i2 = serverItem.load;
        // Colour bands: below 31 green, 31 to 65 yellow, 66 and above red. So 30 is green, 31
        // yellow and 66 red, and negative loads are green.
        int rgb = i2 < 31 ? Color.rgb(7, 202, 94) : i2 < 66 ? Color.rgb(238, 196, 47) : Color.rgb(238, 28, 11);
        textView2.setTextColor(rgb);
        return from;
    }
}
