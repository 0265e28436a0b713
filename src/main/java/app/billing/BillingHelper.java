/*
 * Keeps one shared Play Billing client for subscription products in the static billingClient
 * field, which every method here reads. startConnection shuts down any previous client, creates a
 * new one whose purchase-update handler acknowledges finished purchases, and binds it to the Play
 * Store billing service through bindBillingService. Once connected, querySkuDetails sends a
 * subscription product-details query whose results reach a ProductDetailsHandler.
 * restoreAndAcknowledge queries owned subscriptions, acknowledges them and can set the trial
 * state. launchBillingFlow checks one product and offer, asks the service for a buy intent and
 * starts ProxyBillingActivity with it. All methods return void, so results and errors travel
 * through listeners or posted r_2 tasks.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import app.vpn.InitFlags;
import app.vpn.TrialState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import m6.i_2;
import m6.t_2;

import org.json.JSONException;
import org.json.JSONObject;

import w2.c0_2;
import w2.c_2;
import w2.d0_2;
import w2.e0_2;
import w2.e_2;
import w2.f0_2;
import w2.g_2;
import w2.h_2;
import w2.k_2;
import w2.n_2;
import w2.o_2;
import w2.p_2;
import w2.r_2;
import w2.s_2;
import w2.w_2;
import w2.x_2;

public final class BillingHelper {

    /**
     * Receives the outcome of bindBillingService: onConnected when setup finishes with response
     * code 0, and onConnectionFailed for any other code, including the results reported at once
     * when binding cannot start.
     */
    public interface ConnectionListener {
        void onConnectionFailed();
        void onConnected();
    }

    /**
     * Empty marker type; ProductDetailsHandler casts its instance to SubscriptionDetailsCallback
     * to reach the activity.
     */
    public interface DetailsCallback {
    }

    public interface CompletionListener {
        void onComplete();
    }

    public interface PurchaseListener {
    }

    /**
     * Null until the first startConnection call, so every other method here must run after it,
     * because each one dereferences this field.
     */
    public static c_2 billingClient;
    /**
     * Rebuilt on every querySkuDetails call, holding one subs entry for each requested id in the
     * order given.
     */
    public static ArrayList productRequests;

    public static CompletionListener setupListener;

    /**
     * Pairs a product with one of its offers, so launchBillingFlow can be handed both;
     * ProductDetailsHandler keeps one pair per distinct offer.a value.
     */
    public final static class ProductOffer {
        public g_2 product;
        public g_2.d_2 offer;
        public ProductOffer(g_2 prod, g_2.d_2 off) {
            product = prod;
            offer = off;
        }
    }

    /**
     * Starts binding billingClient to the billing service and reports to listener. Only a
     * successful bindService returns without calling onBillingSetupFinished here; in that case the
     * w_2 stored in client.t holds the state listener that gets the later result. Every other
     * branch picks a BillingResult from x_2 and passes it straight to the same listener before
     * returning.
     */
    public static void bindBillingService(final ConnectionListener listener) {
        c_2 client = billingClient;
        BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            // A disconnect triggers no reconnect; calling startConnection again is the path to a
            // new connection.
            @Override
            public final void onBillingServiceDisconnected() {
            }

            @Override
            public final void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                String.valueOf(responseCode);
                // Code 0 is the library's OK response. A null listener drops the result on both
                // branches.
                if (responseCode == 0) {
                    if (listener != null) listener.onConnected();
                } else {
                    if (listener != null) listener.onConnectionFailed();
                }
            }
        };
        BillingResult result;
        // Three early exits stop a second bind: client.p() being true reports x_2.i, client.b of 1
        // (logged as already connecting) reports x_2.d, and client.b of 3, which startConnection
        // sets on a client it discards, reports x_2.j.
        if (client.p()) {
            i_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            result = x_2.i;
        } else if (client.b == 1) {
            i_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
            result = x_2.d;
        } else if (client.b == 3) {
            i_2.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            result = x_2.j;
        } else {
            // The state is set to 1 before any registration, and it goes back to 0 below on every
            // path where bindService does not succeed.
            client.b = 1;
            d0_2 broadcastManager = client.q;
            // One filter covers both broadcast actions, so a single receiver handles purchase
            // updates and alternative billing.
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            c0_2 receiver = (c0_2) broadcastManager.b;
            Context context = (Context) broadcastManager.a;
            // Registers the purchase update receiver only once
            if (!receiver.b) {
                context.registerReceiver((c0_2) receiver.c.b, filter);
                receiver.b = true;
            }
            i_2.e("BillingClient", "Starting in-app billing setup.");
            // The w_2 is created before binding, so a successful bind reports its result later
            // through this object instead of at the end of this method.
            client.t = new w_2(client, billingClientStateListener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first resolved service is considered, and it is used only if it comes from
            // the com.android.vending package and names a class. Otherwise, as when nothing
            // resolves, the method falls through to the unavailable result.
            List<ResolveInfo> services = client.r.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    String message;
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName component = new ComponentName(packageName, className);
                        Intent serviceIntent = new Intent(intent);
                        serviceIntent.setComponent(component);
                        serviceIntent.putExtra("playBillingLibraryVersion", client.f);
                        // Flag 1 is Context.BIND_AUTO_CREATE. A true return ends the method; a
                        // false return is logged as blocked and falls through.
                        if (client.r.bindService(serviceIntent, client.t, 1)) {
                            i_2.e("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        message = "Connection to Billing service is blocked.";
                    } else {
                        message = "The device doesn't have valid Play Store.";
                    }
                    i_2.f("BillingClient", message);
                }
            }
            // Reached when no service resolves, the service is from another package or has no
            // class name, or bindService fails. Resetting to 0 lets a later call try again, since
            // a state of 1 would be rejected with x_2.d.
            client.b = 0;
            i_2.e("BillingClient", "Billing service unavailable on device.");
            result = x_2.c;
        }
        // Called on the current thread, so listener callbacks can run before bindBillingService
        // returns.
        billingClientStateListener.onBillingSetupFinished(result);
    }

    /**
     * Replaces billingClient with a new c_2 built for context, then binds it and reports through
     * connection. Any previous client is torn down first and left with client.b set to 3, which
     * bindBillingService refuses. The complete listener is stored in setupListener.
     */
    public static void startConnection(Context context, ConnectionListener connection, CompletionListener complete) {
        // Ends the previous client's connection before a new client is created
        c_2 client = billingClient;
        if (client != null) {
            try {
                // All teardown steps share one try, so a failure partway is only logged, and the
                // finally block still marks the old client as state 3.
                client.q.b();
                if (client.t != null) {
                    w_2 serviceConnection = client.t;
                    // The w_2 fields are changed while holding its lock object b.
                    synchronized (serviceConnection.b) {
                        serviceConnection.p = null;
                        serviceConnection.f = true;
                    }
                }
                // Unbinding needs both client.t and client.s to be set. client.s is cleared even
                // when no unbind happened.
                if (client.t != null && client.s != null) {
                    i_2.e("BillingClient", "Unbinding from service.");
                    client.r.unbindService(client.t);
                    client.t = null;
                }
                client.s = null;
                ExecutorService executor = client.E;
                if (executor != null) {
                    // shutdownNow interrupts running tasks and drops queued ones; the field is
                    // then nulled.
                    executor.shutdownNow();
                    client.E = null;
                }
            } catch (Exception e) {
                i_2.g("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                client.b = 3;
            }
        }
        // Cleared before the context check, so a null context leaves billingClient null and the
        // IllegalArgumentException reaches the caller.
        billingClient = null;
        setupListener = complete;
        // Handles purchases delivered after a buy flow. With code 0 and a non-null list, each
        // purchase that is neither PENDING nor already acknowledged is acknowledged, using
        // whatever billingClient holds when the callback runs.
        PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == 0 && purchases != null) {
                    for (Purchase purchase : purchases) {
                        String data = purchase.getOriginalJson();
                        // alreadyAck holds whether the purchase is PENDING; pending purchases are
                        // skipped and can be acknowledged on a later update.
                        boolean alreadyAck = purchase.getPurchaseState() == Purchase.PurchaseState.PENDING ? true : false;
                        if (!alreadyAck && !purchase.isAcknowledged()) {
                            AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder();
                            String token = purchase.getPurchaseToken();
                            // A null token throws inside the callback, so purchases after it in
                            // the same list are not acknowledged.
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgePurchaseParams ackPurchaseParams = params.setPurchaseToken(token).build();
                            billingClient.o(ackPurchaseParams, new PurchaseAcknowledgeListener(purchase));
                        }
                    }
                }
            }
        };
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // bindBillingService reads billingClient, so the new client must be assigned before the
        // call below.
        billingClient = new c_2(true, context, mPurchasesUpdatedListener);
        bindBillingService(connection);
    }

    /**
     * Sends a subs product-details query for skuList through billingClient, with listener
     * receiving the results. When client.p() is false, client.B is false, or client.x returns no
     * future, listener is cast to ProductDetailsHandler and handed an empty list right away, so
     * listener must be a ProductDetailsHandler on those paths.
     */
    public static void querySkuDetails(List<String> skuList, h_2 listener) {
        productRequests = null;
        productRequests = new ArrayList();
        for (String sku : skuList) {
            k_2.b_2.a_2 prod = new k_2.b_2.a_2();
            prod.a = sku;
            prod.b = "subs";
            // The check runs after the entry is filled, so a null id aborts the call with
            // IllegalArgumentException before any query is sent. For example, ["a", null] leaves
            // productRequests holding only the entry for a.
            if (sku == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            k_2.b_2 product = new k_2.b_2(prod);
            productRequests.add(product);
        }
        k_2.a_2 query = new k_2.a_2();
        final ArrayList productList = productRequests;
        // An empty skuList leaves productRequests as an empty list, which throws here.
        if (productList == null || productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // Collects the distinct types other than play_pass_subs. Every entry built above is subs,
        // so for ["a","b"] the set is {subs}, its size is 1, and the check passes.
        HashSet productType = new HashSet();
        for (k_2.b_2 product : (List<k_2.b_2>)productList) {
            if (!"play_pass_subs".equals(product.b)) {
                productType.add(product.b);
            }
        }
        if (productType.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        query.a = t_2.o(productList);
        k_2 queryProductDetailsParams = new k_2(query);
        c_2 client = billingClient;
        ArrayList emptyResult;
        if (!client.p()) {
            BillingResult errResult = x_2.a;
            emptyResult = new ArrayList();
        } else if (!client.B) {
            i_2.f("BillingClient", "Querying product details is not supported.");
            BillingResult errResult = x_2.a;
            emptyResult = new ArrayList();
        } else {
            // A non-null future means the result will reach listener later, so the method returns.
            // Both e0_2 and f0_2 are given the same listener.
            Future future = client.x(new e0_2(client, queryProductDetailsParams, listener), 30000L, new f0_2(listener), client.q());
            if (future != null) {
                return;
            } else {
                client.s();
            }
            emptyResult = new ArrayList();
        }
        ((ProductDetailsHandler) listener).a(emptyResult);
    }

    /**
     * Queries owned subs purchases and handles them in the local listener, which sets
     * InitFlags.isLoaded to true on every path that completes normally. When client.p() is false
     * or client.x returns no future, the listener is called at once with an error result and the
     * list m6.b_2.r. The callback argument is not used in this method.
     */
    public static void restoreAndAcknowledge(final PurchaseListener callback) {
        c_2 client = billingClient;
        PurchasesResponseListener localPurchasesResponseListener = new PurchasesResponseListener() {
            @Override
            public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // With code 0, each purchase not yet acknowledged is acknowledged whatever its
                // state. This differs from the purchase-update handler in startConnection, which
                // skips pending purchases.
                if (billingResult.getResponseCode() == 0) {
                    for (Purchase purchase : purchases) {
                        long purchaseTime = 0;
                        boolean alreadyAck = purchase.isAcknowledged();
                        if (!alreadyAck) {
                            AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder();
                            String token = purchase.getPurchaseToken();
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgePurchaseParams ackPurchaseParams = params.setPurchaseToken(token).build();
                            billingClient.o(ackPurchaseParams, new AcknowledgeListener());
                        }
                        // productId comes from the purchase's original JSON. A parse failure or a
                        // missing key is printed and leaves the empty string, which skips the
                        // purchase.
                        String oProductId = "";
                        try {
                            JSONObject jObject = new JSONObject(purchase.getOriginalJson());
                            oProductId = jObject.getString("productId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (oProductId.equals("")) continue;
                        // The first purchase that has a productId and is not PENDING sets the
                        // trial state to 6, marks loading done and returns, so later purchases are
                        // neither examined nor acknowledged. For [pending A, purchased B, C], A is
                        // acknowledged if needed and then skipped, B sets the state, and C is
                        // untouched.
                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                            purchaseTime = purchase.getPurchaseTime();
                            TrialState.setState(6);
                            InitFlags.isLoaded = true;
                            return;
                        }
                    }
                }
                // Reached for a non-zero code, an empty list, or when every purchase is pending or
                // has no productId; the trial state is left as it was.
                InitFlags.isLoaded = true;
            }
        };
        BillingResult errResult;
        if (!client.p()) {
            errResult = x_2.j;
        } else if (TextUtils.isEmpty("subs")) {
            i_2.f("BillingClient", "Please provide a valid product type.");
            errResult = x_2.e;
        } else {
            // A non-null future means the query result will reach the listener later, so the
            // method returns.
            Future future = client.x(new s_2(client, "subs", localPurchasesResponseListener), 30000L, new p_2(0, localPurchasesResponseListener), client.q());
            if (future != null) {
                return;
            } else {
                errResult = client.s();
            }
        }
        m6.r_2 emptyList = t_2.f;
        // Runs the listener synchronously, so InitFlags.isLoaded can already be true when
        // restoreAndAcknowledge returns.
        localPurchasesResponseListener.onQueryPurchasesResponse(errResult, m6.b_2.r);
    }

    /**
     * Builds purchase parameters for one product and the chosen offer, checks them against the
     * client's capability flags, requests a buy intent and starts ProxyBillingActivity. It blocks
     * the calling thread for up to 5000 ms. Invalid input throws while the parameters are built.
     * After that point, a failed client check, an unsupported feature, a non-zero response, a
     * timeout or any exception is posted as an r_2 task and the method returns quietly. The
     * purchase outcome itself is not awaited.
     */
    public static void launchBillingFlow(Activity activity, g_2 product, g_2.d_2 offer) {
        ArrayList<e_2.a_2> orderedProductParamsList = new ArrayList<>();
        List<g_2.d_2> subscriptionOfferDetails = product.i;
        // A product with no subscription offers adds nothing, so the empty-list check below throws
        // IllegalArgumentException.
        if (subscriptionOfferDetails != null && subscriptionOfferDetails.size() > 0) {
            e_2.a_2.a_3 data = new e_2.a_2.a_3();
            data.a = product;
            // offer.c then replaces any token taken from product.a(), so the caller's chosen offer
            // decides the token. A null offer.c throws NullPointerException.
            if (product.a() != null) {
                data.b = product.a().a;
            }
            data.b = offer.c;
            if (data.a == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            if (data.b == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
            }
            orderedProductParamsList.add(new e_2.a_2(data));
        }
        ArrayList<e_2.a_2> paramsList = new ArrayList<>(orderedProductParamsList);
        boolean productParamsListValid = !paramsList.isEmpty() ? true : false;
        if (!productParamsListValid) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        e_2.a_2 firstProductParams = paramsList.get(0);
        // With the single product built above, these checks always pass: index 0 skips the type
        // comparison, and the package name is compared with itself.
        for (int i = 0; i < paramsList.size(); i++) {
            e_2.a_2 productParams = paramsList.get(i);
            if (productParams == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
            if (i != 0) {
                String paramsProductType = productParams.a.d;
                if (!paramsProductType.equals(firstProductParams.a.d) && !productParams.a.d.equals("play_pass_subs")) {
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
        }
        String firstPackageName = firstProductParams.a.b.optString("packageName");
        Iterator iterator = paramsList.iterator();
        while (iterator.hasNext()) {
            e_2.a_2 params = (e_2.a_2)iterator.next();
            String paramsProductType = firstProductParams.a.d;
            if (!paramsProductType.equals("play_pass_subs")) {
                String pkgName = params.a.b.optString("packageName");
                if (!params.a.d.equals("play_pass_subs") && !firstPackageName.equals(pkgName)) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
        }
        e_2 mBillingFlowParams = new e_2();
        // a is true when the product JSON has a non-empty packageName. That alone counts as an
        // extra parameter below, so such a product needs client.w.
        mBillingFlowParams.a = productParamsListValid && !((e_2.a_2)paramsList.get(0)).a.b.optString("packageName").isEmpty();
        mBillingFlowParams.b = null;
        mBillingFlowParams.c = null;
        int weNeedToDoBillingFlow = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
        boolean weHaveOldSku = !TextUtils.isEmpty(null) ? true : false;
        if (weNeedToDoBillingFlow != 0 && weHaveOldSku) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        // The replacement settings stay empty: b of 0 keeps prorationMode out of the bundle, and a
        // null a keeps oldSkuPurchaseToken out.
        e_2.b_2 updateParams = new e_2.b_2();
        updateParams.b = 0;
        updateParams.a = null;
        mBillingFlowParams.d = updateParams;
        // f stays an empty list, so the SkuDetails branches below are not taken and e carries the
        // product parameters.
        mBillingFlowParams.f = new ArrayList();
        mBillingFlowParams.g = false;
        mBillingFlowParams.e = t_2.o(paramsList);

        c_2 client = billingClient;
        // The client is checked only after the parameters are built. On failure x_2.j is posted on
        // client.p and no activity starts.
        if (!client.p()) {
            BillingResult errResult = x_2.j;
            if (!Thread.interrupted()) {
                client.p.post(new r_2(0, client, errResult));;
            }
            return;
        }
        // oldSkus copies the empty f, so oldSkuDetails stays null and newContentAndOfferTypePair
        // is the first and only entry of e.
        ArrayList<SkuDetails> oldSkus = new ArrayList<>();
        oldSkus.addAll(mBillingFlowParams.f);
        t_2 oldContentAndOfferTypePairs = mBillingFlowParams.e;
        Iterator<SkuDetails> iterator2 = oldSkus.iterator();
        SkuDetails oldSkuDetails = null;
        if (iterator2.hasNext()) {
            oldSkuDetails = iterator2.next();
        }
        Iterator<e_2.a_2> iterator3 = oldContentAndOfferTypePairs.iterator();
        e_2.a_2 newContentAndOfferTypePair = null;
        if (iterator3.hasNext()) {
            newContentAndOfferTypePair = iterator3.next();
        }
        if (oldSkuDetails != null) {
            throw null;
        }
        String productId = newContentAndOfferTypePair.a.c;
        String oofferType = newContentAndOfferTypePair.a.d;

        // Each capability check below posts its own x_2 result and returns. Subscriptions need
        // client.u, extra parameters need client.w, more than one old SKU needs client.A, and
        // product-details parameters need client.B.
        if (oofferType.equals("subs") && !client.u) {
            i_2.f("BillingClient", "Current client doesn't support subscriptions.");
            BillingResult errResult = x_2.l;
            if (!Thread.interrupted()) {
                client.p.post(new r_2(0, client, errResult));
            }
            return;
        }
        // b, c, d.b and g are fixed above, so here only a, from a non-empty packageName, can make
        // hasExtraParams true.
        boolean hasExtraParams = mBillingFlowParams.b != null || mBillingFlowParams.c != null
                || mBillingFlowParams.d.b != 0 || mBillingFlowParams.a || mBillingFlowParams.g;
        if (hasExtraParams && !client.w) {
            i_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
            BillingResult errResult = x_2.f;
            if (!Thread.interrupted()) {
                client.p.post(new r_2(0, client, errResult));
            }
            return;
        }
        if (oldSkus.size() > 1 && !client.A) {
            i_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
            BillingResult errResult = x_2.m;
            if (!Thread.interrupted()) {
                client.p.post(new r_2(0, client, errResult));
            }
            return;
        }
        // e always holds one entry at this point, so a client whose client.B is false is rejected
        // here with x_2.o.
        if (!oldContentAndOfferTypePairs.isEmpty() && !client.B) {
            i_2.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
            BillingResult errResult = x_2.o;
            if (!Thread.interrupted()) {
                client.p.post(new r_2(0, client, errResult));
            }
            return;
        }
        Callable callable;
        // With client.w, the n_2 callable receives the extras bundle; otherwise the o_2 callable
        // receives only the product id and type.
        if (client.w) {
            boolean useBlockingCallback = client.x;
            boolean enablePendingPurchases = client.C;
            boolean enableAlternativeBilling = client.D;
            String playBillingLibraryVersion = client.f;
            int debugLevel = i_2.a;
            // Each key is added only when its value is set. With the fixed inputs of this method,
            // the bundle holds the library version, client flags, product lists and package name,
            // plus any proxy details.
            Bundle extraParams = new Bundle();
            extraParams.putString("playBillingLibraryVersion", playBillingLibraryVersion);
            int prorationMode = mBillingFlowParams.d.b;
            if (prorationMode != 0) {
                extraParams.putInt("prorationMode", prorationMode);
            }
            if (!TextUtils.isEmpty(mBillingFlowParams.b)) {
                extraParams.putString("accountId", mBillingFlowParams.b);
            }
            if (!TextUtils.isEmpty(mBillingFlowParams.c)) {
                extraParams.putString("obfuscatedProfileId", mBillingFlowParams.c);
            }
            if (mBillingFlowParams.g) {
                extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
            }
            if (!TextUtils.isEmpty(null)) {
                extraParams.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
            }
            if (!TextUtils.isEmpty(mBillingFlowParams.d.a)) {
                extraParams.putString("oldSkuPurchaseToken", mBillingFlowParams.d.a);
            }
            if (!TextUtils.isEmpty(null)) {
                extraParams.putString("oldSkuPurchaseId", null);
            }
            if (!TextUtils.isEmpty(null)) {
                extraParams.putString("originalExternalTransactionId", null);
            }
            if (!TextUtils.isEmpty(null)) {
                extraParams.putString("paymentsPurchaseParams", null);
            }
            // enablePendingPurchases is sent only when both client.x and client.C are true.
            if (useBlockingCallback && enablePendingPurchases) {
                extraParams.putBoolean("enablePendingPurchases", true);
            }
            if (enableAlternativeBilling) {
                extraParams.putBoolean("enableAlternativeBilling", true);
            }

            // oldSkus is always empty here, so the else branch builds the lists from e.
            if (!oldSkus.isEmpty()) {
                ArrayList<String> skusToUpdate = new ArrayList<>();
                ArrayList<String> oldSkusList = new ArrayList<>();
                ArrayList<String> externalIDs = new ArrayList<>();
                ArrayList<String> transactions = new ArrayList<>();
                ArrayList<String> descriptions = new ArrayList<>();
                for (SkuDetails oldSku : oldSkus) {
                    oldSku.getClass();
                    throw null;
                }
                if (!skusToUpdate.isEmpty()) {
                    extraParams.putStringArrayList("skuDetailsTokens", skusToUpdate);
                }
                if (oldSkus.size() > 1) {
                    ArrayList<String> additionalIds = new ArrayList<>(oldSkus.size() - 1);
                    ArrayList<String> additionalTypes = new ArrayList<>(oldSkus.size() - 1);
                    for (int index1 = 1; index1 < oldSkus.size(); index1++) {
                        oldSkus.get(index1).getClass();
                        throw null;
                    }
                    extraParams.putStringArrayList("additionalSkus", additionalIds);
                    extraParams.putStringArrayList("additionalSkuTypes", additionalTypes);
                }
            } else {
                // The capacity is e.size() minus 1, and e has at least one entry, so for one
                // product it is 0, never negative.
                ArrayList<String> additionalIds = new ArrayList<>(oldContentAndOfferTypePairs.size() - 1);
                ArrayList<String> additionalTypes = new ArrayList<>(oldContentAndOfferTypePairs.size() - 1);
                ArrayList<String> offerTokens = new ArrayList<>();
                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                ArrayList<String> serializedDocsIds = new ArrayList<>();
                // The local skuDetailsTokens list gets each param's b and is stored under
                // SKU_OFFER_ID_TOKEN_LIST, while offerTokens gets each non-empty productDetails.g
                // and is stored under the skuDetailsTokens key. Entries after the first also add
                // their id and type to the additional lists.
                for (int index1 = 0; index1 < oldContentAndOfferTypePairs.size(); index1++) {
                    e_2.a_2 newProductParams = (e_2.a_2) oldContentAndOfferTypePairs.get(index1);
                    g_2 productDetails = newProductParams.a;
                    if (!productDetails.g.isEmpty()) {
                        offerTokens.add(productDetails.g);
                    }
                    skuDetailsTokens.add(newProductParams.b);
                    if (!TextUtils.isEmpty(productDetails.h)) {
                        serializedDocsIds.add(productDetails.h);
                    }
                    if (index1 > 0) {
                        additionalIds.add(((e_2.a_2) oldContentAndOfferTypePairs.get(index1)).a.c);
                        additionalTypes.add(((e_2.a_2) oldContentAndOfferTypePairs.get(index1)).a.d);
                    }
                }
                extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", skuDetailsTokens);
                if (!offerTokens.isEmpty()) {
                    extraParams.putStringArrayList("skuDetailsTokens", offerTokens);
                }
                if (!serializedDocsIds.isEmpty()) {
                    extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocsIds);
                }
                if (!additionalIds.isEmpty()) {
                    extraParams.putStringArrayList("additionalSkus", additionalIds);
                    extraParams.putStringArrayList("additionalSkuTypes", additionalTypes);
                }
            }
            // SKU_OFFER_ID_TOKEN_LIST is always added on this branch, so a client whose client.y
            // is false is rejected with x_2.n.
            if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.y) {
                BillingResult errResult = x_2.n;
                if (!Thread.interrupted()) {
                    client.p.post(new r_2(0, client, errResult));;
                }
                return;
            }
            if (oldSkuDetails != null) {
                throw null;
            }
            boolean hasSkuPackageName;
            // hasSkuPackageName feeds the apiVersion choice below. The same packageName also made
            // a true earlier.
            if (!TextUtils.isEmpty(newContentAndOfferTypePair.a.b.optString("packageName"))) {
                extraParams.putString("skuPackageName", newContentAndOfferTypePair.a.b.optString("packageName"));
                hasSkuPackageName = true;
            } else {
                hasSkuPackageName = false;
            }
            if (!TextUtils.isEmpty(null)) {
                extraParams.putString("accountName", null);
            }
            // A PROXY_PACKAGE extra on the activity's intent is forwarded along with that
            // package's versionName, or the text package not found if it is not installed. A null
            // intent is only logged.
            Intent intent = activity.getIntent();
            if (intent == null) {
                i_2.f("BillingClient", "Activity's intent is null.");
            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                String intName = intent.getStringExtra("PROXY_PACKAGE");
                extraParams.putString("proxyPackage", intName);
                try {
                    extraParams.putString("proxyPackageVersion", client.r.getPackageManager().getPackageInfo(intName, 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    extraParams.putString("proxyPackageVersion", "package not found");
                }
            }
            // Takes the first level that matches. Since e is non-empty and a client without
            // client.B has already returned above, this always yields 17 here.
            int apiVersion = (client.B && !oldContentAndOfferTypePairs.isEmpty()) ? 17 : (client.z && hasSkuPackageName) ? 15 : client.x ? 9 : 6;
            callable = new n_2(client, apiVersion, productId, oofferType, mBillingFlowParams, extraParams);
        } else {
            callable = new o_2(client, productId, oofferType);
        }
        // The same timeoutMillis goes to client.x and bounds the blocking get, so a request that
        // does not answer in 5000 ms ends as a TimeoutException.
        int defaultTimeout = 5000;
        int timeoutMillis = defaultTimeout;
        Future future = client.x(callable, timeoutMillis, null, client.p);
        try {
            Bundle buyIntentBundle = (Bundle)future.get(timeoutMillis, TimeUnit.MILLISECONDS);
            int responseCode = i_2.a(buyIntentBundle, "BillingClient");
            String debugMessage = i_2.d(buyIntentBundle, "BillingClient");
            // A non-zero code is wrapped with the debug message in a new BillingResult and posted.
            if (responseCode != 0) {
                i_2.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                BillingResult billingResult = BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
                // Thread.interrupted() also clears the interrupt flag; an interrupted thread posts
                // nothing.
                if (Thread.interrupted()) {
                    return;
                }
                client.p.post(new r_2(0, client, billingResult));;
                return;
            }
            // On code 0, the BUY_INTENT PendingIntent from the bundle goes to
            // ProxyBillingActivity, which the caller's activity starts.
            Intent intent = new Intent(activity, ProxyBillingActivity.class);
            intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
            activity.startActivity(intent);
        } catch (TimeoutException | CancellationException e) {
            // Timeout or cancellation posts x_2.k. Any other exception, including an interrupted
            // get or an ExecutionException, posts x_2.j below.
            i_2.g("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
            BillingResult errResult = x_2.k;
            if (!Thread.interrupted()) {
                client.p.post(new r_2(0, client, errResult));;
            }
            return;
        } catch (Exception e) {
            i_2.g("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
            BillingResult errResult = x_2.j;
            if (!Thread.interrupted()) {
                client.p.post(new r_2(0, client, errResult));;
            }
            return;
        }

        BillingResult res = x_2.a;
    }

}
