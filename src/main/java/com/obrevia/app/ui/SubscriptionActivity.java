package com.obrevia.app.ui;

import android.os.Bundle;
import android.view.View;

import com.obrevia.app.R;

import java.util.ArrayList;

import app.billing.BillingHelper;
import app.ui.actions.LocalizedActivity;
import app.ui.actions.ProgressDialog;
import app.ui.actions.SubscribeCallback;
import app.ui.actions.SubscribeClickListener;
import w2.g_2;

/**
 * The subscription screen. billingClient and purchaseListener hold the chosen product and offer;
 * both stay null until an option is chosen. optionViews starts empty.
 */
public class SubscriptionActivity extends LocalizedActivity {

    public g_2 billingClient = null;
    public g_2.d_2 purchaseListener = null;
    public ArrayList<View> optionViews = new ArrayList<>();
    public ProgressDialog subscriptionManager;

    public static final int DEFAULT_FLAGS = 0;

    /** Shows the loading dialog and connects to the billing service; the options come from it. */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        findViewById(R.id.btnSubscribe).setOnClickListener(new SubscribeClickListener(this));
        subscriptionManager = new ProgressDialog(this);
        subscriptionManager.show();
        BillingHelper.startConnection(this, new SubscriptionListener(this), new SubscribeCallback(this));
    }
}
