package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.ContactUsActivity;
import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.ViewUtils;

/*Open the contact-us page.*/
public final class ContactUsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ContactUsClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Opens directly, with no isReadyToNavigate check or interstitial, unlike the split tunnel and
        // check-IP actions.
        ViewUtils.openActivity(this.activity, ContactUsActivity.class);
    }
}
