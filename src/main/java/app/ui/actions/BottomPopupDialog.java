/*
 * Builds and shows a bottom popup dialog on the activity given to the constructor. show() fills in
 * the header and button backgrounds, title, icon and description, then hands the action button to
 * a PopupActionListener along with this object. The dialog object is kept in a public field, so
 * the listener can reach it.
 */
package app.ui.actions;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevia.app.R;
import com.obrevia.app.listeners.PopupActionListener;
import com.obrevia.app.ui.MainActivity;

public final class BottomPopupDialog {
    public Activity activity;
    /**
     * Null until show() runs. Each call to show() replaces it with a new Dialog.
     */
    public Dialog dialog = null;

    public BottomPopupDialog(MainActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The link and the prefs key marking it clicked are passed to PopupActionListener for the
     * action button.
     */
    public final void show(
            String title,
            int headerBackground,
            int buttonBackground,
            int icon,
            String description,
            String link,
            String clickedKey) {
        this.dialog = new Dialog(this.activity, R.style.transparentDialog);
        this.dialog.setContentView(R.layout.layout_bottom_popup);
        this.dialog.setCancelable(true);
        // Color.parseColor reads this as an ARGB hex string, so the window behind the popup is
        // dimmed with half-transparent black.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        this.dialog.findViewById(R.id.layoutHeader).setBackgroundResource(headerBackground);
        this.dialog.findViewById(R.id.btnAction).setBackgroundResource(buttonBackground);
        ((TextView) this.dialog.findViewById(R.id.tvTitle)).setText(title);
        ((ImageView) this.dialog.findViewById(R.id.imgIcon)).setImageResource(icon);
        ((TextView) this.dialog.findViewById(R.id.tvDesc)).setText(description);
        this.dialog.findViewById(R.id.btnAction).setOnClickListener(
                new PopupActionListener(this, link, clickedKey, 1));
        // The dialog is built either way but only shown while the activity is not finishing.
        if (!this.activity.isFinishing())
            this.dialog.show();
    }
}
