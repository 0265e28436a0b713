package com.obrevia.app.ui;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import app.ui.actions.LocalizedActivity;
import app.ui.actions.ProgressDialog;
import billing.BillingHelper;

/**
 * The billing client and purchase listener stay null until assigned. optionViews starts empty;
 * onCreate is native.
 */
public class SubscriptionActivity extends LocalizedActivity {

    public BillingHelper billingClient = null;
    public BillingHelper.PurchaseListener purchaseListener = null;
    public ArrayList<View> optionViews = new ArrayList<>();
    public ProgressDialog subscriptionManager;

    public static final int DEFAULT_FLAGS = 0;

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void onCreate(Bundle savedInstanceState);
}
