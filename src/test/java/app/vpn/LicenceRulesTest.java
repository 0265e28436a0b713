package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obrevia.app.App;

import java.util.HashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.cache.ConfigLoader;
import app.ipinfo.AppUtils;
import app.ipinfo.Prefs;
import config.AppConfig;
import stubs.StandIns;

/**
 * The rules the start rests on: the licence answers, trial expiry and group choice.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceRulesTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Before
    public void deviceId() {
        // A fixed ANDROID_ID keeps getDeviceIdCode the same on every run.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    @Test
    public void licenceAnswers() {
        // An unknown pin answers 3 and leaves the plan Free (1).
        assertEquals(3, LicenseCache.checkLicense("NOSUCHPIN"));
        assertEquals(1, TrialState.trialState);
        // A cached licence naming another device answers 5.
        Prefs.putString2(App.instance, "cache*p", "UID: SOMEONEELSE\nExpiry: 2099-01-01\nType: PP");
        assertEquals(5, LicenseCache.checkLicense("PIN1"));
        Prefs.putString2(App.instance, "pin", "PIN2");
        // This device, but an expiry long past: answers 4, clears the saved pin and leaves the
        // plan Free.
        Prefs.putString2(App.instance, "cache*p", "UID: " + AppUtils.getDeviceIdCode() + "\nExpiry: 2001-01-01\nType: PP");
        assertEquals(4, LicenseCache.checkLicense("PIN2"));
        assertEquals("", Prefs.getString2(App.instance, "pin"));
        assertEquals(1, TrialState.trialState);
    }

    @Test
    public void expiryDatesParseWithOrWithoutTime() {
        // The two values differ by 10,800,000 ms, the 3 h of the time part; the date alone reads
        // as midnight UTC.
        assertEquals(1893466800000L, LicenseCache.parseExpiry("2030-01-01 03:00:00").getTime());
        assertEquals(1893456000000L, LicenseCache.parseExpiry("2030-01-01").getTime());
        // Text that is not a date, and null, give null rather than throwing.
        assertNull(LicenseCache.parseExpiry("soon"));
        assertNull(LicenseCache.parseExpiry(null));
    }

    @Test
    public void anEndedTrialDropsThePinAndSaysSo() {
        // Gives the ended-trial dialog an activity to show on.
        App.instance.currentActivity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Prefs.putString2(App.instance, "pin", "TRIAL");
        LicenseCache.cachedData = new HashMap<>();
        LicenseCache.cachedData.put("Expiry", "2001-01-01");
        // 2 is the trial plan, and the cached expiry is long past.
        TrialState.trialState = 2;
        TrialState.checkTrialExpiry();
        // Runs what checkTrialExpiry left on the main looper before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals("", Prefs.getString2(App.instance, "pin"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void groupChoiceFollowsCountryAndProvider() {
        AppConfig.groups.clear();
        AppConfig.groups.add(group("TM", "tm", "cell"));
        AppConfig.groups.add(group("ANY", "", ""));
        // Matching ignores case, and "cell" matches inside "Cellnet Ltd".
        assertEquals("TM", ConfigLoader.chooseGroup("TM", "Cellnet Ltd"));
        // A group with empty country and provider takes anything that matches no other group.
        assertEquals("ANY", ConfigLoader.chooseGroup("TM", "Fibre Co"));
        AppConfig.groups.remove(1);
        // Without that catch-all, no match gives null.
        assertNull(ConfigLoader.chooseGroup("DE", "Cellnet Ltd"));
    }

    private static HashMap<String, String> group(String name, String country, String isp) {
        HashMap<String, String> group = new HashMap<>();
        group.put("group", name);
        group.put("country", country);
        group.put("isp", isp);
        return group;
    }
}
