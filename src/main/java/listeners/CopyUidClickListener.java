package listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.obrevia.app.R;
import com.obrevia.app.ui.MainActivity;

import app.ipinfo.AppUtils;

/**
 * Copies the device's UID, the one the main screen shows, to the clipboard.
 */
public final class CopyUidClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public CopyUidClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The "UID" label is only what clipboard UIs may show; the copied text is the device id
        // code.
        clipboard.setPrimaryClip(ClipData.newPlainText("UID", AppUtils.getDeviceIdCode()));
        // Confirms the copy, since older Android versions show no notice of their own for
        // clipboard writes.
        Toast.makeText(activity, R.string.uid_copied, Toast.LENGTH_SHORT).show();
    }
}
