package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.ads.AdManager;
import com.obrevia.app.ui.SplashActivity;
import com.obrevia.app.ui.SubscriptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.ipinfo.AppUtils;
import app.ipinfo.Clock;
import app.ipinfo.Prefs;
import app.vpn.EmptyCallback;
import app.vpn.InitFlags;
import app.vpn.LicenseCache;
import app.vpn.StartCallback;
import app.vpn.TrialState;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BillingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    /**
     * Runs both before and after each test, so the plan, the loaded flag, the client and the
     * licence cache never carry into the next test; plan 1 is Free.
     */
    @Before
    @After
    public void freeAtStart() {
        TrialState.setState(1);
        InitFlags.isLoaded = false;
        // Cleared so each test's connection starts without the previous test's client.
        BillingHelper.billingClient = null;
        LicenseCache.cachedData = new java.util.HashMap<>();
    }

    /** The message of the alert on screen; null while none is. */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so a closed alert reads as null.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.alertMessage);
        return message == null ? null : message.getText().toString();
    }

    /** Runs the main looper until the billing worker thread has answered. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 3000 rounds of 10 ms, about 30 s; running out does not fail here, the caller's
        // asserts do.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle, so what the final answer posted to the main looper runs before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // No Play Store here: the restore at start finds the billing unavailable, the plan stays
    // Free and the start stops waiting for it only by its timeout.
    @Test
    public void withoutPlayStoreTheRestoreLeavesThePlanFree() {
        BillingHelper.startConnection(app, new StartCallback(), new EmptyCallback());
        // A single idle never reaches the restore's timeout, so the loaded flag is still false
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, TrialState.trialState);
        assertFalse(InitFlags.isLoaded);
        assertFalse(BillingHelper.billingClient.p());
    }

    // A subscription the Play Store reports (here the test's own store) sets the Subscribed plan
    // at start, and the purchase is acknowledged.
    @Test
    public void restoreAtStartSetsTheSubscribedPlan() throws Exception {
        FakePlayStore store = new FakePlayStore().install(app);
        // State 0 and not yet acknowledged: the restore must acknowledge it.
        store.purchases.add(FakePlayStore.purchase(0, false));

        BillingHelper.startConnection(app, new StartCallback(), new EmptyCallback());
        // Waits for both, since the acknowledgement may arrive after the loaded flag.
        waitFor(() -> InitFlags.isLoaded && !store.acknowledged.isEmpty());

        assertEquals(6, TrialState.trialState);
        assertTrue(TrialState.isActiveState());
        // "token-1" is the token every purchase() carries.
        assertEquals("token-1", store.acknowledged.get(0));
    }

    // A subscriber who also keeps a special pin: the start checks the pin before the restore
    // binds to the store, so Subscribed stands and ads are off.
    @Test
    public void restoreAtStartComesAfterThePinCheck() throws Exception {
        FakePlayStore store = new FakePlayStore().install(app);
        store.purchases.add(FakePlayStore.purchase(0, false));
        // A fixed ANDROID_ID gives the same device code that the cached licence below names.
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Prefs.putString2(app, "pin", "PIN1");
        // This device's UID, a far expiry and type SP make the pin check give the special-pin plan
        // (5).
        Prefs.putString2(app, "cache*p", "UID: " + AppUtils.getDeviceIdCode() + "\nExpiry: 2099-01-01\nType: SP");
        int[] planAtBind = {0};
        // Returning itself keeps the bind on this wrapper even when the start asks for the
        // application context.
        ContextWrapper splashContext = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public boolean bindService(Intent service, ServiceConnection connection, int flags) {
                // Records the plan at bind time; 5 there proves the pin check ran before the
                // restore.
                planAtBind[0] = TrialState.trialState;
                return super.bindService(service, connection, flags);
            }
        };
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        // Runs off the main thread so waitFor can keep idling the main looper while the start
        // runs.
        Thread start = new Thread(() -> App.instance.prepareStartup(splashContext, splash, false, () -> { }));
        start.start();
        waitFor(() -> !start.isAlive());

        assertEquals(5, planAtBind[0]);
        assertEquals(6, TrialState.trialState);
        assertEquals(AdManager.AdMode.Disabled, AdManager.mode);
    }

    // Trial, paid and game pins and the subscription are active plans; Free and the special pin
    // are not.
    @Test
    public void activePlans() {
        // Seven slots so the index is the state number; slot 0 is unused and stays false.
        boolean[] active = new boolean[7];
        for (int state = 1; state <= 6; state++) {
            TrialState.setState(state);
            active[state] = TrialState.isActiveState();
        }
        assertEquals("[false, false, true, true, true, false, true]", java.util.Arrays.toString(active));
    }

    // A pending purchase is not paid yet: the plan stays Free.
    @Test
    public void pendingPurchaseDoesNotSubscribe() throws Exception {
        FakePlayStore store = new FakePlayStore().install(app);
        // State 4 marks the purchase pending; it is already acknowledged.
        store.purchases.add(FakePlayStore.purchase(4, true));

        BillingHelper.startConnection(app, new StartCallback(), new EmptyCallback());
        // A pending purchase still answers the restore, so the loaded flag turns true.
        waitFor(() -> InitFlags.isLoaded);

        assertTrue(InitFlags.isLoaded);
        assertEquals(1, TrialState.trialState);
        assertFalse(TrialState.isActiveState());
    }

    // The subscription screen tries the billing service and, with none, shows the code's own
    // "couldn't connect" dialog; OK closes the screen.
    @Test
    public void subscriptionScreenWithoutPlayStoreShowsTheConnectError() {
        // No store is installed, so the billing service cannot be reached.
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Couldn't connect to the google play, please try again later", alert());
        assertFalse(screen.subscriptionManager.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    // With the test's store: the screen lists one option per plan, the chosen one is bought
    // through the Play purchase screen, and the store's purchase update ends in the success dialog.
    @Test
    public void purchaseFlowEndsInTheRestartDialog() throws Exception {
        FakePlayStore store = new FakePlayStore().install(app);
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        LinearLayout options = screen.findViewById(R.id.layoutOptions);
        // One option per base plan in PRODUCT: monthly, then yearly.
        waitFor(() -> options.getChildCount() == 2);
        assertEquals(2, options.getChildCount());
        assertEquals("$9.99", ((TextView) options.getChildAt(1).findViewById(R.id.tvPrice)).getText().toString());

        // Subscribe before any option is chosen must not reach the store.
        screen.findViewById(R.id.btnSubscribe).performClick();
        assertEquals("nothing chosen, nothing bought", null, store.boughtProduct);
        options.getChildAt(1).performClick();
        assertEquals("yearly", screen.purchaseListener.a);
        screen.findViewById(R.id.btnSubscribe).performClick();
        // The product id is "premium" whichever base plan is chosen.
        assertEquals("premium", store.boughtProduct);
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());

        ArrayList<String> bought = new ArrayList<>();
        bought.add(FakePlayStore.purchase(0, false));
        // Stands in for the store's purchase update; response code 0 means OK.
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED")
                .putExtra("RESPONSE_CODE", 0).putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", bought));
        waitFor(() -> alert() != null);

        assertTrue(Prefs.getBoolean2(app, "subscribed"));
        assertEquals("Purchase done\nPlease press restart to apply the pro settings", alert());
    }
}
