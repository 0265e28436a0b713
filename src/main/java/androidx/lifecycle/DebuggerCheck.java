package androidx.lifecycle;

import android.os.Debug;

/**
 * The program's start-up guard: true when a debugger is attached, and the splash then only shows
 * its closing dialog.
 */
public final class DebuggerCheck {
    public static boolean isDebuggerConnected() {
        // This gives the state at the moment of the call. A debugger attached later is not seen
        // here.
        return Debug.isDebuggerConnected();
    }
}
