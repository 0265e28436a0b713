package com.obrevia.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevia.app.R;

import app.ui.actions.LocalizedActivity;
import app.ui.actions.RepairCloseListener;
import app.ui.actions.RepairResetTask;
import app.ui.actions.StatusIconUpdater;

import java.util.HashMap;

public class RepairActivity extends LocalizedActivity {

    // ==================== Constants & Fields ====================

    public static final int NONE;
    /**
     * Raw HashMap with no key or value types. Maps each row's title to its value view.
     */
    public HashMap rowValues = new HashMap<>();

    static {
        NONE = 0;
    }

    /**
     * Posts to the main looper after delayMs, so any thread may call this. The activity stays
     * referenced until the task runs.
     */
    public static void showDelayed(RepairActivity repairActivity, String title, String message, int state, int delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new RepairMessageRunner(repairActivity, title, message, state), delayMs);
    }

    /** Shows status icon value (1 waiting, 2 done, 3 error) in the container, on the UI thread. */
    public static void showStatusIcon(RepairActivity repairActivity, FrameLayout container, int value) {
        repairActivity.runOnUiThread(new StatusIconUpdater(repairActivity, container, value));
    }

    /** Adds a result row titled text to the layout; rowValues maps the title to its value view. */
    public final void addResultRow(LinearLayout linearLayout, String text) {
        View row = getLayoutInflater().inflate(R.layout.repair_row, linearLayout, false);
        ((TextView) row.findViewById(R.id.tvRowTitle)).setText(text);
        rowValues.put(text, row.findViewById(R.id.tvRowValue));
        linearLayout.addView(row);
    }

    /** Runs the repair: clears the screen, then runs the checks on their own thread. */
    public final void runRepair() {
        runOnUiThread(new RepairResetTask(this));
        new Thread(new RepairTestRunner(this)).start();
    }

    // ==================== Activity Lifecycle ====================

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ViewUtils.applyTheme(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_repair);
        LinearLayout rows = findViewById(R.id.layoutRows);
        addResultRow(rows, getString(R.string.latency));
        addResultRow(rows, getString(R.string.packet_loss));
        addResultRow(rows, getString(R.string.dns_leak_test));
        addResultRow(rows, getString(R.string.bypassing_firewall));
        findViewById(R.id.btnClose).setOnClickListener(new RepairCloseListener(this));
        findViewById(R.id.btnFixit).setOnClickListener(new FixItClickListener(this));
        runRepair();
    }
}
