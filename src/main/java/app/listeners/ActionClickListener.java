/*
 * Handles a click in one of two ways, chosen by the kind given at construction. Kind 0 closes the
 * activity. Any other kind treats the activity as a FeedbackActivity and opens an email to
 * support, with the feedback screen's attachment URI attached.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevia.app.R;
import com.obrevia.app.ui.FeedbackActivity;

import java.util.ArrayList;

import config.AppConfig;
import app.ipinfo.AppUtils;

public final class ActionClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    /**
     * Any value other than 0 needs activity to be a FeedbackActivity, or the cast throws
     * ClassCastException.
     */
    public final int kind;

    public ActionClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case  0:

                activity.finish();
                break;

            default:
                final FeedbackActivity feedback = (FeedbackActivity) activity;
                final EditText description = feedback.findViewById(R.id.etDescription);
                final EditText email = feedback.findViewById(R.id.etEmail);

                final ArrayList uriList = new ArrayList<>();
                uriList.add(feedback.attachmentUri);

                // Example: description "crash" with an empty email field gives "\n\nDescription:
                // crash\n\n" followed by the device name; the Email line is added only when that
                // field is non-empty.
                final String message = "\n\nDescription: " +
                        description.getText().toString() +
                        (email.getText().toString().equals("") ? "" : "\n\nEmail: " + email.getText().toString()) +
                        "\n\n" +
                        AppUtils.deviceName();

                // An empty configured support address falls back to the R.string.email resource.
                final String feedbackEmail = AppConfig.getSupportEmail().equals("")
                        ? feedback.getString(R.string.email) : AppConfig.getSupportEmail();

                AppUtils.sendEmail(feedback, new String[] {feedbackEmail}, "Feedback", message, uriList);
        }
    }

}
