package app.ui.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevia.app.R;

import app.cache.CacheReader;
import app.cache.PromoEntry;
import app.listeners.OpenLinkListener;
import c6.FlagLoader;

import java.util.ArrayList;

/*Adapter rendering a more-app entry, loading its media images in background.*/
public final class MoreAppsAdapter extends ArrayAdapter<PromoEntry> {
    public static final int defaultType;

    static {
        defaultType = 0;
    }

    public MoreAppsAdapter(Context context, ArrayList<PromoEntry> arrayList) {
        // Resource id 0 is passed because getView inflates its own layout.
        super(context, 0, arrayList);
    }

    /*Show the given media bitmaps in the entry view and clear its icon.*/
    public static void setMediaImages(View view, Bitmap m1, Bitmap m2, Bitmap m3) {
        ImageView img1 = (ImageView) view.findViewById(R.id.media1);
        ImageView img2 = (ImageView) view.findViewById(R.id.media2);
        ImageView img3 = (ImageView) view.findViewById(R.id.media3);
        ImageView imgIcon = (ImageView) view.findViewById(R.id.icon);
        img1.setImageBitmap(m1);
        img2.setImageBitmap(m2);
        img3.setImageBitmap(m3);
        // The icon view is always cleared, so a bitmap loaded from the icon file can only appear
        // in media1.
        imgIcon.setImageBitmap(null);
    }

    /*Bind views for the given item, loading its media images in the background.*/
    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        PromoEntry item = getItem(position);
        // Recycled rows are reused, so every field is rebound and the images are cleared below.
        View row = view != null ? view : LayoutInflater.from(getContext()).inflate(R.layout.moreapps_template, viewGroup, false);
        Context context = getContext();
        String title = item.name;
        String description = item.description;
        String url = item.url;
        String buttonColor = item.buttonColor;

        TextView titleView = (TextView) row.findViewById(R.id.title);
        TextView descriptionView = (TextView) row.findViewById(R.id.description);
        Button button = (Button) row.findViewById(R.id.button);
        // The name is the title, then the description, the button label, the button colour and
        // the url as the target.
        titleView.setText(title);
        descriptionView.setText(description);
        button.setText(item.buttonText);
        GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground();
        try {
            // buttonColor must be a colour string that Color.parseColor accepts, such as "#FF8800".
            // Anything else, including null, leaves the current colour.
            gradientDrawable.setColor(Color.parseColor(buttonColor));
        } catch (Exception unused) {
        }

        /*Images*/

        setMediaImages(row, null, null, null);

        button.setOnClickListener(new OpenLinkListener(context, url, 1));
        // Images were cleared first, so a recycled row does not keep the previous entry's pictures
        // while this task loads. The tag names the entry the row now shows.
        row.setTag(item);
        ImageLoadTask task = new ImageLoadTask();
        task.view = row;
        task.item = item;
        // The empty argument array is never read.
        task.execute(new String[0]);
        return row;
    }

    /*Background task that loads the icon and media bitmaps for an entry.*/
    public final class ImageLoadTask extends AsyncTask {
        public PromoEntry item;
        public Bitmap media1 = null;
        public Bitmap media2 = null;
        public Bitmap media3 = null;
        public View view;

        /*Load the entry's icon and media bitmaps on a background thread.*/
        public final Object doInBackground(Object[] objArr) {
            try {
                // A non-empty icon address triggers a read of "<name>_icon.png", e.g. name "vpn"
                // gives "vpn_icon.png".
                if (!this.item.iconUrl.equals("")) {
                    this.media1 = CacheReader.readCachedBitmap(MoreAppsAdapter.this.getContext(), this.item.name + "_icon.png");
                }

                // The image addresses are split only to count their parts, loading up to three media by index
                // 0 to 2. split drops trailing empty parts, so "a;;" counts as one. Any loaded
                // media replaces the icon in media1.
                if (!this.item.imageUrls.equals("")) {
                    String[] split = this.item.imageUrls.split(";");
                    if (split.length > 0) {
                        this.media1 = FlagLoader.loadMedia(0, MoreAppsAdapter.this.getContext(), this.item.name);
                    }
                    if (split.length > 1) {
                        this.media2 = FlagLoader.loadMedia(1, MoreAppsAdapter.this.getContext(), this.item.name);
                    }
                    if (split.length > 2) {
                        this.media3 = FlagLoader.loadMedia(2, MoreAppsAdapter.this.getContext(), this.item.name);
                    }

                }
            } catch (Exception unused) {
            }
            // An exception stops further loading, but bitmaps already loaded are still applied in
            // onPostExecute.
            return null;
        }

        /*Apply the loaded media bitmaps to the entry view on the UI thread.*/
        public final void onPostExecute(Object obj) {
            // The result is always null; the images come from the fields.
            super.onPostExecute(obj);
            // A row rebound to another entry since this load began keeps that entry's pictures.
            if (this.view.getTag() == this.item) {
                MoreAppsAdapter.setMediaImages(this.view, this.media1, this.media2, this.media3);
            }
        }
    }
}
