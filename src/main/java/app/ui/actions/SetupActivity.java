package app.ui.actions;

import android.os.Bundle;

import com.obrevia.app.ui.ViewUtils;

/*Base activity that prepares itself before being created.*/
public class SetupActivity extends LocalizedActivity {
    /*Create and configure this activity from the given bundle.*/
    @Override
    public void onCreate(Bundle bundle) {
        // Called before super.onCreate, so whatever it sets is in place before base creation runs.
        ViewUtils.applyTheme(this);
        super.onCreate(bundle);
    }

}
