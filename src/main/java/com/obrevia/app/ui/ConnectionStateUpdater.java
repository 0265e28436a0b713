package com.obrevia.app.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrevia.app.App;
import com.obrevia.app.R;

import java.util.Timer;

import actions.ConnectionStateTracker;
import app.ui.actions.MainPageRunnable;
import app.ui.actions.UiThreadDialogRunnable;
import app.enums.Ordinals;
import app.ipinfo.ThemeUtils;
import app.vpn2.VpnStatus;

/**
 * ConnectionStateUpdater is a Runnable responsible for updating the UI state
 * of the VPN connection in the MainActivity.
 *
 * This includes:
 * - Updating the connect button state and the main background.
 * - Setting the connection state description text and color.
 * - Managing the connection timer for the connected and disconnected states.
 */
public final class ConnectionStateUpdater implements Runnable {

    public final MainActivity mainActivity;

    /**
     * Creates a new ConnectionStateUpdater for the specified MainActivity and state.
     *
     * @param activity The MainActivity instance.
     * @param state The connection state to show.
     */
    public ConnectionStateUpdater(MainActivity activity, int state) {
        this.mainActivity = activity;
        this.state = state;
    }

    /**
     * This is the raw state. The switch below keys on its ordinal, and the value is stored on the
     * activity before any view changes.
     */
    public final int state;

    @Override
    public void run() {
        // Tracking happens before the switch, so a state with no matching case is still reported.
        ConnectionStateTracker.track(state);

        final TextView textViewState = mainActivity.findViewById(R.id.tvConnectionStateDesc);

        // Remember the current state on the activity
        mainActivity.shownState = state;

        // Determine styles and update appropriate views based on current state
        switch (Ordinals.ordinal(state)) {
            // Cases are ordinals. An ordinal with no case, such as 3 or 5, only updates shownState and
            // the tracker and leaves the views as they are.
            case 0: // Connect state
                // Set connect button
                MainActivity.updateConnectButton(mainActivity, ViewUtils.ConnectionState.CONNECT, true, false, false);

                // Set main background
                MainActivity.applyBackground(mainActivity, R.attr.main_bg_1);

                // Set up connecting text and color
                textViewState.setText(mainActivity.getString(R.string.txt_connecting));
                textViewState.setTextColor(ThemeUtils.resolveThemeValue(mainActivity, R.attr.connectingColor));

                ViewUtils.applyAccentColor(mainActivity, textViewState);

                break;
            case 1: // Connecting state
                // Retry in 200 ms while the animation flag is set and the button still shows CONNECT
                boolean animating = ((LottieAnimationView) mainActivity.findViewById(R.id.lottieConnect)).isAnimating();
                if (animating && mainActivity.connectionState == ViewUtils.ConnectionState.CONNECT) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The break skips the connecting visuals for this run, so the CONNECT button
                    // stays in place until a later run gets past this check.
                    handler.postDelayed(new MainPageRunnable(this, state), 200L);
                    break;
                }

                // Set connecting button
                MainActivity.updateConnectButton(mainActivity, ViewUtils.ConnectionState.CONNECTING, true, true, false);

                // Set main background
                MainActivity.applyBackground(mainActivity, R.attr.main_bg_2);

                ViewUtils.applyAccentColor(mainActivity, textViewState);
                textViewState.setText(mainActivity.getString(R.string.txt_connecting));
                textViewState.setTextColor(ThemeUtils.resolveThemeValue(mainActivity, R.attr.connectingColor));

                break;
            // The timer is cancelled but not cleared. Case 4 cancels it again before replacing it,
            // and Timer ignores repeated cancel calls.
            case 7: // Disconnected state
                // Stop the connection timer
                if (mainActivity.connectionTimer != null) {
                    mainActivity.connectionTimer.cancel();
                    mainActivity.connectionTimer.purge();
                }

                // Set Disconnect button
                MainActivity.updateConnectButton(mainActivity, ViewUtils.ConnectionState.DISCONNECTED, false, false, false);

                // Set main background
                MainActivity.applyBackground(mainActivity, R.attr.main_bg_1);

                textViewState.setText(mainActivity.getString(R.string.txt_disconnected));
                textViewState.setTextColor(ThemeUtils.resolveThemeValue(mainActivity, R.attr.disconnectedColor));
                textViewState.clearAnimation();

                // The add-time control becomes visible only in the connected branch.
                mainActivity.findViewById(R.id.imgAddTime).setVisibility(View.INVISIBLE);
                break;
            case 2:
                break;
            case 4: // Connected state
                // Connected visuals are applied only when the time limit controller also reports
                // CONNECTED. Otherwise work is posted to the main looper and no view changes in
                // this run.
                if (App.instance.timeLimitController.state != VpnStatus.CONNECTED)
                    new Handler(Looper.getMainLooper()).post(new androidx.emoji2.text.ConnectionStateRerun(2, this));
                else
                {
                    try {
                        // Only one timer may tick at a time, so the old one is cancelled, purged
                        // and dropped before the new one starts.
                        if (mainActivity.connectionTimer != null) {
                            mainActivity.connectionTimer.cancel();
                            mainActivity.connectionTimer.purge();
                            mainActivity.connectionTimer = null;
                        }
                        mainActivity.connectionTimer = new Timer(); // Initialize timer
                        // The delay is 0 and the period is 1000 ms, so the first tick runs at once
                        // and then one runs each second, for example at 0, 1 and 2 seconds.
                        mainActivity.connectionTimer.scheduleAtFixedRate(mainActivity.new RefreshTask(), 0L, 1000L);
                    } catch (Exception e) {
                        // Timer setup failures are ignored
                    }
                    // onConnected runs only while started is false, so repeated connected updates
                    // do not call it again.
                    if (!mainActivity.started) mainActivity.onConnected();
                    // Connected background
                    MainActivity.applyBackground(mainActivity, R.attr.main_bg_3);

                    // Set text color for connected state
                    textViewState.setTextColor(ThemeUtils.resolveThemeValue(mainActivity, R.attr.connectedColor));
                    textViewState.clearAnimation();

                    // Update button for connected state
                    MainActivity.updateConnectButton(mainActivity, ViewUtils.ConnectionState.CONNECTED, true, false, true);

                    // The dialog runnable waits 500 ms and so runs after the connected button and
                    // background are already set.
                    new Handler(Looper.getMainLooper()).postDelayed(new UiThreadDialogRunnable(this), 500L);
                    mainActivity.findViewById(R.id.imgAddTime).setVisibility(
                            !((App) mainActivity.getApplication()).timeLimitController.active ? View.INVISIBLE : View.VISIBLE
                    );
                }
                break;
            // Disconnecting reuses the DISCONNECTED button state and differs from case 7 only in
            // background and text.
            case 6: // Disconnecting state
                // Set disconnected button
                MainActivity.updateConnectButton(mainActivity, ViewUtils.ConnectionState.DISCONNECTED, false, false, false);

                // Set main background
                MainActivity.applyBackground(mainActivity, R.attr.main_bg_2);

                // Set up disconnecting text and color
                textViewState.setText(mainActivity.getString(R.string.txt_disconnecting));
                textViewState.setTextColor(ThemeUtils.resolveThemeValue(mainActivity, R.attr.disconnectingColor));

                break;

        }

    }

}
