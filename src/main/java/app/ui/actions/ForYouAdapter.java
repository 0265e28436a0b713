package app.ui.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.cache.CacheReader;
import app.cache.PromoEntry;
import app.listeners.OpenLinkListener;
import com.obrevia.app.R;

import java.util.ArrayList;

/**
 * Shows promo entries as promoted items. The name gives the title and icon file, buttonText and
 * buttonColor the button, and url the tap target.
 */
public final class ForYouAdapter extends ArrayAdapter<PromoEntry> {
    public static final int NO_RESOURCE = 0;

    public ForYouAdapter(Context context, ArrayList<PromoEntry> arrayList) {
        super(context, NO_RESOURCE, arrayList);
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        PromoEntry entry = getItem(position);
        // A recycled row is reused; a new row is inflated only when none is given.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.model_for_you, viewGroup, false);
        }
        Context context = getContext();
        String appName = entry.name;
        String link = entry.url;
        // The icon file is named after the app, as the startup downloads it: "X_icon.png".
        Bitmap icon = CacheReader.readCachedBitmap(getContext(), entry.name + "_icon.png");
        String buttonText = entry.buttonText;
        String color = entry.buttonColor;
        TextView textView = (TextView) view.findViewById(R.id.app_name);
        Button button = (Button) view.findViewById(R.id.btnInstall);
        textView.setText(appName);
        button.setText(buttonText);
        GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground();
        // buttonColor must be a color string Color.parseColor accepts, such as "#RRGGBB". The button
        // background must also be a GradientDrawable.
        gradientDrawable.setColor(Color.parseColor(color));
        ((ImageView) view.findViewById(R.id.appIcon)).setImageBitmap(icon);
        button.setOnClickListener(new OpenLinkListener(context, link, 1));
        return view;
    }
}
