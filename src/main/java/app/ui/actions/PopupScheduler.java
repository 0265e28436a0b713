/*
 * Shows at most one popup on the main screen per run, trying them in order. First comes a renewal
 * alert when trial state is 3 or 4 and fewer than 5 days remain. Next is a configured important
 * message, then, on a coin flip, a Telegram popup, then a YouTube popup, and last a rating dialog.
 * The Telegram and YouTube counters in Prefs advance on every run that reaches them and reset to 0
 * when their popup shows; the important-message counter only grows and is tested by remainder.
 * Nothing happens once the activity is destroyed or pending.
 */
package app.ui.actions;

import com.obrevia.app.R;
import com.obrevia.app.ui.AlertDialogHelper;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.ImportantMessageCallback;
import com.obrevia.app.ui.MainActivityDisconnectListener;

import app.cache.ConfigLoader;
import app.cache.SettingsStore;
import app.ipinfo.Prefs;
import app.vpn.LicenseCache;
import app.vpn.TrialState;

import java.util.Random;

public final class PopupScheduler implements Runnable {

    public final MainActivity activity;

    public PopupScheduler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A fresh time-seeded Random draws 0 or 1, which decides whether the Telegram popup is
        // considered on this run.
        Random random = new Random(System.currentTimeMillis());
        final int nextInt = random.nextInt(2);
        if (!this.activity.isDestroyed() && !this.activity.pending) {
            // The renewal alert is checked first and returns, so on that run no counter changes.
            // With 4 days left, for example, the text reads 4 days remaining followed by the renew
            // prompt.
            if ((TrialState.trialState == 3 || TrialState.trialState == 4) && LicenseCache.daysLeft() < 5L) {
                MainActivity act = this.activity;
                String str = act.getString(R.string.you_have_d_days_remaining, Long.valueOf(LicenseCache.daysLeft())) + "\n" + act.getString(R.string.please_renew);
                new AlertDialogHelper(act).showWithOptions(false, R.drawable.important_icon, act.getString(R.string.pin_expiry_alert), str, act.getString(R.string.cancel), act.getString(R.string.renew), new MainActivityDisconnectListener(act));
                return;
            }
            MainActivity act2 = this.activity;
            // The counter is saved before any check, so it advances even when the message is not
            // shown.
            int messageCounter = Prefs.getInt2(act2, "importantMessageCounter") + 1;
            Prefs.putInt2(messageCounter, act2, "importantMessageCounter");
            boolean understood = Prefs.getBoolean2(act2, "understood");
            String counterIntervalText = SettingsStore.get("importantMessageInterval");
            // The interval stays 2 when the setting is missing or is not a number.
            int counterInterval = 2;
            try {
                counterInterval = Integer.parseInt(counterIntervalText);
            } catch (Exception e) {
                // keep the default interval
            }
            // Both intervals come from the same setting, so the test is remainder == interval - 1.
            // With interval 3, counters 2, 5 and 8 give remainder 2, so the message shows on every
            // third run that reaches here.
            int counterRemainder = messageCounter % counterInterval;
            String messageIntervalText = SettingsStore.get("importantMessageInterval");
            int messageInterval = 2;
            try {
                messageInterval = Integer.parseInt(messageIntervalText);
            } catch (Exception e) {
                // keep the default interval
            }
            // The message also needs the "understood" pref to be false, a non-empty text, and an
            // active client group of "TM" or "TR".
            if (counterRemainder == messageInterval - 1 && !understood && !"".equals(SettingsStore.get("importantMessage")) && (ConfigLoader.activeClient.group.equals("TM") || ConfigLoader.activeClient.group.equals("TR"))) {
                MainActivity act3 = this.activity;
                // The message holds a title and a body separated by ';'; without a ';' it is the
                // title alone.
                String[] importantMessage = SettingsStore.get("importantMessage").split(";");
                new AlertDialogHelper(act3).showWithOptions(false, R.drawable.important_icon, importantMessage[0], importantMessage.length > 1 ? importantMessage[1] : "", act3.getString(R.string.close), act3.getString(R.string.i_understand), new ImportantMessageCallback(act3));
                return;
            }
            if (nextInt == 0) {
                MainActivity act4 = this.activity;
                int telegramCounter = Prefs.getInt2(act4, "telegramPopupCounter") + 1;
                Prefs.putInt2(telegramCounter, act4, "telegramPopupCounter");
                boolean telegramClicked = Prefs.getBoolean2(act4, "telegramClicked");
                MainActivity.getClickedLimit();
                MainActivity.getUnclickedLimit();
                // The limit used depends on whether the Telegram link was clicked before. When the
                // counter reaches that limit it resets to 0, and the popup is shown with the same
                // "telegramClicked" key read above.
                if ((telegramClicked && telegramCounter >= MainActivity.getClickedLimit()) || (!telegramClicked && telegramCounter >= MainActivity.getUnclickedLimit())) {
                    Prefs.putInt2(0, act4, "telegramPopupCounter");
                    new BottomPopupDialog(act4).show(act4.getString(R.string.telegram_channel), R.drawable.telegram_header, R.drawable.button_telegram, R.drawable.telegram_popup_icon, act4.getString(R.string.telegram_popup_description), SettingsStore.get("telegramChan"), "telegramClicked");
                    return;
                }
            }
            MainActivity act5 = this.activity;
            // Reached when the coin flip gave 1 or the Telegram popup was not due; the YouTube
            // counter advances in both cases.
            int youtubeCounter = Prefs.getInt2(act5, "youtubePopupCounter") + 1;
            Prefs.putInt2(youtubeCounter, act5, "youtubePopupCounter");
            boolean youtubeClicked = Prefs.getBoolean2(act5, "youtubeClicked");
            MainActivity.getClickedLimit();
            MainActivity.getUnclickedLimit();
            if ((youtubeClicked && youtubeCounter >= MainActivity.getClickedLimit()) || (!youtubeClicked && youtubeCounter >= MainActivity.getUnclickedLimit())) {
                Prefs.putInt2(0, act5, "youtubePopupCounter");
                new BottomPopupDialog(act5).show(act5.getString(R.string.youtube_channel), R.drawable.youtube_header, R.drawable.button_youtube, R.drawable.youtube_popup_icon, act5.getString(R.string.youtube_popup_description), SettingsStore.get("youtubeChan"), "youtubeClicked");
            } else {
                // The rating dialog is considered only when the YouTube popup did not show.
                // connectedCount is read here but not increased, and it is reset to 0 once the
                // dialog shows. With the default interval 2, a count of 2 or more shows it.
                int connectedCount = Prefs.getInt2(act5, "connectedCount");
                String ratingIntervalText = SettingsStore.get("ratingDialogInterval");
                int ratingInterval = 2;
                try {
                    ratingInterval = Integer.parseInt(ratingIntervalText);
                } catch (Exception e) {
                    // keep the default interval
                }
                if (connectedCount >= ratingInterval) {
                    this.activity.showRatingDialog();
                    Prefs.putInt2(0, this.activity, "connectedCount");
                }
            }
        }
    }
}
