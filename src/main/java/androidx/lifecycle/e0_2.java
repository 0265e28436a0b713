package androidx.lifecycle;

import android.os.Debug;

/**
 * The program's start-up guard (kept under the name the code calls it by): true when a debugger
 * is attached, and the splash then only shows its closing dialog.
 */
public final class e0_2 {
    public static boolean n() {
        return Debug.isDebuggerConnected();
    }
}
