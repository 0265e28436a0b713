package androidx.emoji2.text;

import com.obrevia.app.ui.ConnectionStateUpdater;

/**
 * The program's small task (kind 2: the main screen's connected state is applied again,
 * once the VPN manager has checked the connection).
 */
public final class ConnectionStateRerun implements Runnable {
    public final int kind;
    public final Object target;

    public ConnectionStateRerun(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // For kind 2, target must be a ConnectionStateUpdater or the cast throws. Other kinds
        // ignore target.
        if (this.kind == 2) {
            ((ConnectionStateUpdater) this.target).run();
        }
    }
}
