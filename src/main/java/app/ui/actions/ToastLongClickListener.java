package app.ui.actions;

import android.view.View;
import android.widget.Toast;

import com.obrevia.app.App;
import com.obrevia.app.tunnel.TunnelHolder;
import com.obrevia.app.ui.AboutActivity;

/**
 * A long press shows TunnelHolder.message as a long toast. It returns true to consume the press.
 */
public final class ToastLongClickListener implements View.OnLongClickListener {
    public final AboutActivity activity;

    public ToastLongClickListener(AboutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The getClass() result is unused. It throws NullPointerException if the controller or its
        // tunnelManager is null.
        App.instance.getTimeLimitController().tunnelManager.getClass();
        Toast.makeText(activity, TunnelHolder.message, Toast.LENGTH_LONG).show();
        return true;
    }
}
