package androidx.emoji2.text;

import android.os.Handler;
import android.os.Looper;

import com.obrevia.app.ui.ConnectionStateUpdater;

/**
 * The program's own merged callback (not the emoji library's). Kind 2: the connected state was
 * asked for before the VPN manager reached CONNECTED; it is asked for again a second later.
 */
public final class n_2 implements Runnable {
    public final int kind;
    public final Object target;

    public n_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        final ConnectionStateUpdater updater = (ConnectionStateUpdater) target;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (updater.mainActivity.delay == updater.state) {
                    updater.mainActivity.setLoadingVisibility(updater.state);
                }
            }
        }, 1000L);
    }
}
