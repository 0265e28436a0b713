package com.obrevia.app.ui;

import android.os.Bundle;

import android.widget.EditText;
import android.widget.TextView;

import com.obrevia.app.R;

import app.ipinfo.AppUtils;
import app.listeners.SimpleClickListener;
import app.ui.actions.LoadPinTask;
import app.ui.actions.LocalizedActivity;
import app.ui.actions.MultiActionClickListener;
import app.ui.actions.PinOptionClickListener;
import app.ui.actions.ProgressDialog;
import app.vpn.PlanNames;
import app.vpn.TrialState;

public class PinActivity extends LocalizedActivity {

    public static final int NONE;

    public ProgressDialog pinHelper;
    /**
     * pinStage starts at 1 for every new instance; LoadPinTask sets it to the licence check's
     * answer.
     */
    public int pinStage = 1;

    static {
        NONE = 0;
    }

    /**
     * The text a user sends to support to get a PIN: the PIN file must name this device's UID.
     */
    public static String buildSupportMessage() {
        return "PIN request\nUID: " + AppUtils.getDeviceIdCode();
    }

    /**
     * The PIN screen: the device's UID, the PIN field with paste, activate and back.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pin);
        pinHelper = new ProgressDialog(this);
        ((TextView) findViewById(R.id.tvUid)).setText(AppUtils.getDeviceIdCode());
        findViewById(R.id.btnPaste).setOnClickListener(new MultiActionClickListener(1, this));
        findViewById(R.id.btnActivate).setOnClickListener(new SimpleClickListener(1, this));
        findViewById(R.id.btnBack).setOnClickListener(new PinOptionClickListener(this, 1));
    }

    /**
     * Checks the entered PIN on a background thread behind the progress dialog; an empty field
     * does nothing.
     */
    public final void confirmPin() {
        String pin = ((EditText) findViewById(R.id.etPin)).getText().toString().trim();
        if (pin.equals("")) {
            return;
        }
        pinHelper.show();
        new Thread(new LoadPinTask(this, pin)).start();
    }

    public final void submitPin() {
        confirmPin();
    }

    /**
     * Shows the plan that the check left in force.
     */
    public final void showResult() {
        ((TextView) findViewById(R.id.tvPinStatus)).setText(PlanNames.planName(TrialState.trialState));
    }
}
