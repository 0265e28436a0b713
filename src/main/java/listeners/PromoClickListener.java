package listeners;

import android.view.View;

import com.obrevia.app.ui.MainDialogHolder;

import app.cache.PromoEntry;
import app.ipinfo.AppUtils;

/**
 * A tap on the full-screen house promo: opens the promoted link.
 */
public final class PromoClickListener implements View.OnClickListener {
    public final int kind;
    public final MainDialogHolder holder;
    public final PromoEntry entry;

    public PromoClickListener(int kind, MainDialogHolder holder, PromoEntry entry) {
        this.kind = kind;
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        // Opens through the holder's activity, so that activity must still be alive; this tap does
        // not dismiss the promo.
        AppUtils.openUrl(holder.activity, entry.url);
    }
}
