/*
 * Shows the outcome of a PIN activation as an alert, chosen by PinActivity's pinStage. Stage 2
 * saves the PIN and offers a restart, 3 reports a failure with a Retry option, 4 reports an
 * expired PIN and 5 an invalid one. Any other stage shows nothing. The failure messages include
 * the error code that ErrorCodes maps the stage to.
 */
package app.ui.actions;

import app.ipinfo.Prefs;
import app.vpn.ErrorCodes;
import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.ui.AlertDialogHelper;
import com.obrevia.app.ui.PinActivity;
import com.obrevia.app.ui.PinCallbackA;
import com.obrevia.app.ui.PinCallbackB;

public final class PinResultRunnable implements Runnable {
    public final PinActivity activity;
    public final String pin;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.activity.pinStage;
        // Only stage 2 gets the success icon; stages 3, 4 and 5 share the error icon.
        int icon = i == 2 ? R.drawable.success_icon : R.drawable.error;
        if (i == 2) {
            // The PIN is saved before the dialog appears, so it stays stored even if the user
            // never presses Restart.
            Prefs.putString2(App.instance, "pin", this.pin);
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this.activity);
            alertDialogHelper.show(icon, "Successful", "PIN activated\nPlease press restart to apply the pro settings", "Restart", new PinCallbackA(this.activity));
            return;
        }
        if (i == 3) {
            String message = "PIN activation failed!\nError code " + ErrorCodes.codeFor(this.activity.pinStage) + "\nYou can use Retry button to try again";
            AlertDialogHelper alertDialogHelper2 = new AlertDialogHelper(this.activity);
            // Only this failure offers Retry. Stages 4 and 5 give just a Close button with no
            // callback.
            alertDialogHelper2.showWithOptions(false, icon, "Failed", message, "Close", "Retry", new PinCallbackB(this.activity));
            return;
        }
        if (i == 5) {
            String message = "PIN activation failed!\nError code " + ErrorCodes.codeFor(this.activity.pinStage) + "\nPin is not valid, please contact us";
            AlertDialogHelper alertDialogHelper3 = new AlertDialogHelper(this.activity);
            alertDialogHelper3.show(icon, "Failed", message, "Close", null);
            return;
        }
        if (i == 4) {
            String message = "PIN activation failed!\nError code " + ErrorCodes.codeFor(this.activity.pinStage) + "\nPin is expired, please contact us to renew it";
            AlertDialogHelper alertDialogHelper4 = new AlertDialogHelper(this.activity);
            alertDialogHelper4.show(icon, "Failed", message, "Close", null);
        }
    }

    public PinResultRunnable(PinActivity pinActivity, String str) {
        this.activity = pinActivity;
        this.pin = str;
    }
}
