package com.obrevia.app.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.obrevia.app.R;
import com.obrevia.app.ads.AdsControlActivity;

import app.ui.actions.DialogConfirmListener;
import app.ui.actions.DisconnectDialogController;
import app.ui.actions.MainBackCallback;
import app.ui.actions.MainConnectRunnable;
import app.cache.PromoEntry;
import app.cache.SettingsStore;
import c6.FlagLoader;
import app.listeners.OpenLinkListener;

/**
 * Listener for the connect/disconnect button click events.
 *
 * Unless the activity is in state 8, it prepares the disconnect dialog, tries to show a
 * fullscreen ad and otherwise runs the follow-up action directly. In state 8 it shows the
 * connect interstitial and connects on the UI thread when no ad is shown.
 */
public final class ConnectClickListener implements View.OnClickListener {

    public final MainActivity mainActivity;

    /**
     * Creates a new ConnectClickListener instance.
     *
     * @param activity The MainActivity this listener is attached to.
     */
    public ConnectClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // shownState holds the last state stored by ConnectionStateUpdater. The value 8 takes the
        // connect path and any other value takes the disconnect path.
        if (mainActivity.shownState != 8) {
            DisconnectDialogController controller = mainActivity.disconnectDialogController;
            // The disconnect dialog is built only when the setting is exactly "1". Any other
            // value, or null, leaves it unbuilt.
            if ("1".equals(SettingsStore.get("disconnectDialogEnabled"))) {
                controller.buildDialog();
            }

            AfterAdRunnable afterAd = new AfterAdRunnable();
            // Show the first fullscreen ad whose image loads; otherwise run the follow-up directly
            boolean shown = false;
            // Each entry gets a fresh dialog. An entry whose bitmap is null or empty leaves its
            // dialog unshown, and the loop tries the next entry.
            for (PromoEntry entry : FlagLoader.loadEntries(0, "Full")) {
                MainDialogHolder holder = new MainDialogHolder(mainActivity);
                FullscreenAdDismissTask dismissTask = new FullscreenAdDismissTask(afterAd);
                (holder.dialog = new Dialog(holder.activity, R.style.transparentDialog)).setContentView(R.layout.layout_fullscreen_ad);
                holder.dialog.setCancelable(false);
                holder.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
                Bitmap bitmap = FlagLoader.loadMedia(0, holder.dialog.getContext(), entry.name);
                ((ImageView) holder.dialog.findViewById(R.id.img)).setImageBitmap(bitmap);
                holder.dialog.findViewById(R.id.img).setOnClickListener(new OpenLinkListener(holder.activity, entry.url, 1));
                holder.dialog.findViewById(R.id.btnClose).setOnClickListener(new DialogConfirmListener(holder, dismissTask));
                // Both the width and the height must be at least 1 pixel for the ad to count as
                // loaded.
                if (bitmap != null && bitmap.getWidth() >= 1 && bitmap.getHeight() >= 1) {
                    if (!holder.activity.isFinishing()) {
                        holder.dialog.show();
                    }
                    // shown is set even when the activity is finishing, so in that case afterAd is
                    // not run here.
                    shown = true;
                    break;
                }
            }
            if (!shown) {
                afterAd.run();
            }
        }
        else {
            // Show an advertisement if available, otherwise connect right away.
            if (!AdsControlActivity.showInterstitial(mainActivity, "connect_inter", new MainBackCallback(mainActivity))) {
                // Connecting is posted to the UI thread only when showInterstitial reports that no
                // ad was shown. Otherwise MainBackCallback is handed to the ad.
                mainActivity.runOnUiThread(new MainConnectRunnable(mainActivity));
            }
        }
    }

    /** Runs once the fullscreen ad is dismissed, or directly when no ad could be shown. */
    final class AfterAdRunnable implements Runnable {
        @Override
        public final void run() {
            mainActivity.disconnectDialogController.requestDisconnect();
        }
    }
}
