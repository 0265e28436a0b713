package com.obrevia.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ui.actions.LocalizedActivity;

import java.util.HashMap;

public class RepairActivity extends LocalizedActivity {

    // ==================== Constants & Fields ====================

    public static final int NONE;
    /**
     * Raw HashMap with no key or value types. Only native methods of this class use it.
     */
    public HashMap pendingViews = new HashMap<>();

    static {
        NONE = 0;
        System.loadLibrary("fictive");
    }

    /**
     * Posts to the main looper after delayMs, so any thread may call this. The activity stays
     * referenced until the task runs.
     */
    public static void showDelayed(RepairActivity repairActivity, String title, String message, int state, int delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new RepairStepTask(repairActivity, title, message, state), delayMs);
    }

    public static native void K(RepairActivity repairActivity, FrameLayout container, int value);

    public final native void M(LinearLayout linearLayout, String text);

    public final native void N();

    // ==================== Activity Lifecycle ====================

    @Override
    public final native void onBackPressed();

    @Override
    public final native void onCreate(Bundle bundle);
}
