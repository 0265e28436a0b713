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
        MainActivity mainActivity = this.activity;
        int i = MainActivity.NONE;
        mainActivity.getClass();
        // Opens directly, with no canNavigate check or interstitial, unlike the split tunnel and
        // check-IP actions.
        ViewUtils.openActivity(mainActivity, ContactUsActivity.class);
    }
}
