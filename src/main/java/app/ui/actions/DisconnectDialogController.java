/*
 * Drives the disconnect flow: an optional interstitial ad, then a slide-up confirmation dialog
 * with a native ad and a promo list, then the disconnect itself. buildDialog must run before
 * showDisconnectDialog, because showDisconnectDialog uses the dialog that buildDialog creates.
 * requestDisconnect resets dialogShowing and either shows the dialog at once or leaves that to the
 * after-ad callback. dialogShowing keeps the dialog from opening twice. When the
 * disconnectDialogEnabled setting is not "1", the dialog is skipped and disconnectAndFinish runs
 * directly.
 */
package app.ui.actions;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.activity.result.AdFlowCallback;

import app.cache.SettingsStore;
import c6.FlagLoader;
import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.ads.AdManager;
import com.obrevia.app.ads.AdsControlActivity;
import com.obrevia.app.ui.ReportActivity;
import com.obrevia.app.ui.ViewUtils;

import java.util.ArrayList;

public final class DisconnectDialogController {
    public Activity activity;
    public boolean dialogShowing = false;
    /**
     * When true, the activity is closed right after the disconnect.
     */
    public boolean finishOnClose;
    public Dialog dialog = null;

    public DisconnectDialogController(Activity activity, boolean finishOnClose) {
        this.activity = activity;
        this.finishOnClose = finishOnClose;
    }

    /** Builds the slide-up dialog, with the disconnect_native ad in its slot. */
    public final void buildDialog() {
        (this.dialog = new Dialog(this.activity, R.style.transparentDialog)).setContentView(R.layout.layout_disconnect_dialog);
        // The native ad loads only when the layout has a native_ads slot.
        FrameLayout nativeAds = (FrameLayout) this.dialog.findViewById(R.id.native_ads);
        if (nativeAds != null) {
            AdManager.loadNativeAd(this.activity, "disconnect_native", this.activity, R.layout.native_template4, nativeAds);
        }
    }

    /**
     * Disconnects first, then finishes the activity if finishOnClose is set, and only then may
     * open the report screen.
     */
    public final void disconnectAndFinish() {
        ((App) this.activity.getApplication()).timeLimitController.disconnect();
        if (this.finishOnClose) {
            this.activity.finish();
        }
        if ("1".equals(SettingsStore.get("reportScreenEnabled"))) {
            ViewUtils.openActivity(this.activity, ReportActivity.class);
        }
    }

    public final void requestDisconnect() {
        // Reset so that a dialog shown by an earlier request does not block this one.
        this.dialogShowing = false;
        AdFlowCallback afterAd = new AdFlowCallback() {
            @Override
            public final void onContinue() {
                // If the dialog has already opened, a late after-ad callback does not show it a
                // second time.
                if (DisconnectDialogController.this.dialogShowing) {
                    return;
                }
                DisconnectDialogController.this.showDisconnectDialog();
            }
        };
        // With the ad shown, the dialog (or the disconnect) waits for the after-ad callback.
        if (AdManager.isReady("disconnect_inter") ? !AdsControlActivity.showInterstitial(this.activity, "disconnect_inter", afterAd) && !this.dialogShowing : !this.dialogShowing) {
            showDisconnectDialog();
        }
    }

    public final void showDisconnectDialog() {
        if ("1".equals(SettingsStore.get("disconnectDialogEnabled"))) {
            this.dialogShowing = true;
            this.dialog.setCancelable(true);
            // A half-transparent black scrim behind the dialog.
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
            this.dialog.findViewById(R.id.btnDisconnectYes).setOnClickListener(new DisconnectDismissListener(this));
            this.dialog.findViewById(R.id.btnNotNow).setOnClickListener(new SlideDownClickListener(this));
            // Entries are loaded again each time the dialog opens. The "For you" title shows only
            // when there is at least one entry, and INVISIBLE keeps its space in the layout.
            ArrayList entries = FlagLoader.loadEntries(0, "App;Game;Web");
            if (entries.size() > 0) {
                this.dialog.findViewById(R.id.tvForYou).setVisibility(View.VISIBLE);
            } else {
                this.dialog.findViewById(R.id.tvForYou).setVisibility(View.INVISIBLE);
            }
            ForYouAdapter forYouAdapter = new ForYouAdapter(this.dialog.getContext(), entries);
            ((ListView) this.dialog.findViewById(R.id.listApps)).setAdapter(forYouAdapter);
            // If the activity is finishing, this returns before showing the dialog. In that case
            // no disconnect happens and dialogShowing stays true.
            if (this.activity.isFinishing()) {
                return;
            }
            // Start below the screen and slide the dialog up
            this.dialog.getWindow().getDecorView().setY(this.activity.getResources().getDisplayMetrics().heightPixels);
            this.dialog.show();
            // Example: on a display 2400 px tall, the window starts at y=2400 and animates to y=0.
            this.dialog.getWindow().getDecorView().animate().y(0.0f).start();
            return;
        }
        disconnectAndFinish();
    }
}
