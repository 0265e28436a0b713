/*
 * Dialog with the AppThemeDark style and the extend loader layout. The static current field lets
 * dismissLoader reach it from anywhere.
 */
package app.ui.actions;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import app.ipinfo.FallbackTask;
import com.obrevia.app.R;

public final class LoaderDialog extends Dialog {
    public static LoaderDialog current;

    public LoaderDialog(Activity context) {
        super(context, R.style.AppThemeDark);
        this.setContentView(R.layout.layout_extend_loader_dialog);
    }

    public static void dismissLoader() {
        // With no tracked loader this does nothing; otherwise it posts FallbackTask(1) to the
        // owner activity's UI thread.
        if (current != null)
            current.getOwnerActivity().runOnUiThread(new FallbackTask(1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
