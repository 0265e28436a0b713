/*
 * Builds the summary screen: sets the layout, creates the disconnect dialog controller, loads a
 * native ad, wires the back, repair and stop buttons and starts a stats timer that fires once a
 * second. When the app's VPN manager is active, it also starts a one-second tick timer and wires
 * the 30-minute and 2-hour buttons. Otherwise it hides the time-extend layout. Both timers run on
 * their own Timer threads and post their view work back to the UI thread.
 */
package app.ui.actions;

import android.view.View;
import android.widget.FrameLayout;

import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.ads.AdManager;
import com.obrevia.app.ui.SummaryActivity;

import app.listeners.ShareActionClickListener;
import app.listeners.SimpleClickListener;
import app.listeners.TelegramActionClickListener;
import app.vpn.VpnManager;

import java.util.Timer;

public final class SummarySetupTask implements Runnable {

    public final SummaryActivity activity;

    public SummarySetupTask(SummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // setContentView must come first, because every findViewById below looks up views in this
        // layout.
        this.activity.setContentView(R.layout.activity_summary);
        this.activity.summaryData = new DisconnectDialogController(this.activity, true);

        FrameLayout containerAd = this.activity.findViewById(R.id.native_ads);
        AdManager.loadNative(this.activity, "summary_native", R.layout.native_template2, containerAd);
        containerAd.requestLayout();

        // Passing this with key 2 makes the back button finish the summary activity through that
        // listener's default branch.
        this.activity.findViewById(R.id.btnBack).setOnClickListener(new CloseSupportEmailClickListener(2, this));
        this.activity.findViewById(R.id.buttonRepair).setOnClickListener(new MultiActionClickListener(2, this));
        this.activity.findViewById(R.id.buttonStop).setOnClickListener(new SimpleClickListener(2, this));

        SummaryActivity act = this.activity;
        SummaryStatsTimerTask statsTask = new SummaryStatsTimerTask(act);
        // With delay 0 and period 1000 ms, the first stats update runs at once and then repeats
        // every second.
        new Timer().schedule(statsTask, 0L, 1000L);

        this.activity.summaryData = new DisconnectDialogController(this.activity, true);
        VpnManager tlc = ((App) this.activity.getApplication()).timeLimitController;

        // Whether the tick timer and the extend buttons are set up depends on the VPN manager's
        // active flag at setup time.
        if (tlc.active) {
            SummaryTickTask tickTask = new SummaryTickTask(act);
            new Timer().schedule(tickTask, 0L, 1000L);

            View v30 = act.findViewById(R.id.button30min);
            v30.setOnClickListener(new ShareActionClickListener(act, 3));

            View v2h = act.findViewById(R.id.button2hour);
            v2h.setOnClickListener(new TelegramActionClickListener(act, 3));
        } else {
            View timeExtendLayout = this.activity.findViewById(R.id.layoutTimeExtend);
            timeExtendLayout.setVisibility(View.INVISIBLE);
        }
    }
}
