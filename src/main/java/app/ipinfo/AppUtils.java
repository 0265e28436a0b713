/*
 * Stateless static helpers used across the app: text formatting for durations, speeds, byte counts
 * and device details, a device code derived from the Android ID, recursive file deletion, and
 * launchers that hand a URL, email or chat target to other apps through intents. Speed and size
 * results come back as BitSpeed or ByteSize pairs so callers can show the number and the unit
 * separately. formatDuration reads the language preference through Prefs, and the device code
 * reads App.instance, so both need the application instance to be set. restartApp ends the current
 * process after asking for SplashActivity to start.
 */
package app.ipinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;

import com.obrevia.app.App;
import com.obrevia.app.ui.SplashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

public final class AppUtils {
    /**
     * Negative input is treated as zero. Hours are not wrapped at 24 and may run past two digits.
     * For example, 3,725,000 ms gives 3725 s, which is 1 h, 62 % 60 = 2 min and 5 s, shown as
     * "01:02:05".
     */
    public static String formatDuration(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        long totalSeconds = millis / 1000;
        int hours = (int) (totalSeconds / 3600);
        int minutes = (int) ((totalSeconds / 60) % 60);
        int seconds = (int) (totalSeconds % 60);

        // The locale comes from the "lang" preference and controls the digits that String.format
        // writes.
        String language = Prefs.getString2(App.instance, "lang");
        return String.format(new Locale(language), "%02d:%02d:%02d",
                hours, minutes, seconds);
    }

    public static String androidVersion() {
        final StringBuilder sb = new StringBuilder("Android ");
        sb.append(Build.VERSION.RELEASE);
        return sb.toString();
    }

    public static String deviceName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        // The prefix test is case-sensitive. When the model already begins with the manufacturer
        // name, only the capitalised model is returned. Otherwise the result is a two-line
        // "Manufacturer:"/"Model:" text in which only the manufacturer is capitalised.
        if (model.startsWith(manufacturer)) {
            return cap1st(model);
        }
        final StringBuilder sb = new StringBuilder("Manufacturer: ");
        sb.append(cap1st(manufacturer));
        sb.append("\nModel: ");
        sb.append(model);
        return sb.toString();
    }

    // Interleaves the Android ID in steps of four, reversed and upper-cased.
    public static String getDeviceIdCode() {
        final String androidId = Settings.Secure.getString(App.instance.getContentResolver(), "android_id");
        final ArrayList<Character> interleaved = new ArrayList<Character>();
        final ArrayList<Character> chars = new ArrayList<Character>();
        for (final char c : androidId.toCharArray()) {
            chars.add(c);
        }
        // For an ID "abcdefgh" the passes take positions 0,4, then 1,5, then 2,6, then 3,7, giving
        // "aebfcgdh". Reversed and upper-cased, that is "HDGCFBEA".
        for (int i = 0; i < 4; ++i) {
            for (int j = i; j < chars.size(); j += 4) {
                interleaved.add(chars.get(j));
            }
        }
        Collections.reverse(interleaved);
        final StringBuilder sb = new StringBuilder();
        final Iterator<Character> iterator = interleaved.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next());
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Decimal steps of 1000 pick the unit. Below 1000 the value is cut to an integer; above it,
     * one decimal is shown in the default locale. 1,500,000 gives "1.5" and "Mbs"; 999.9 gives
     * "999" and " bps", whose unit has a leading space unlike the others.
     */
    public static BitSpeed formatBitSpeed(final double n) {
        if (n < 1000.0) {
            return new BitSpeed(String.valueOf((int)n), " bps");
        }
        if (n < 1000000.0) {
            return new BitSpeed(String.format("%.1f", n / 1000.0), "Kbs");
        }
        if (n < 1000000000.0) {
            return new BitSpeed(String.format("%.1f", n / 1000000.0), "Mbs");
        }
        return new BitSpeed(String.format("%.1f", n / 1000000000.0), "Gbs");
    }

    /**
     * Deletion is depth-first: children are deleted before their directory. The first failure
     * stops the walk and returns false, leaving the remaining entries in place. Null, or a path
     * that is neither a file nor a directory, returns false.
     */
    public static boolean deleteRecursive(final File file) {
        if (file != null && file.isDirectory()) {
            final String[] list = file.list();
            for (int i = 0; i < list.length; ++i) {
                if (!deleteRecursive(new File(file, list[i]))) {
                    return false;
                }
            }
            return file.delete();
        }
        if (file != null && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Any failure to start the viewer, such as no app for the URL, is swallowed.
     */
    public static void openUrl(final Activity activity, final String url) {
        try {
            final Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
        catch (Exception ex) {}
    }

    /**
     * The new task is requested before the process exits, and FLAG_ACTIVITY_NEW_TASK lets the
     * launch work from a non-activity context. Nothing after exit(0) runs.
     */
    public static void restartApp(final Context context) {
        if (context instanceof Activity) {
            ((Activity)context).finish();
        }
        App.stopTimeLimit();
        final Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Runtime.getRuntime().exit(0);
    }

    /**
     * Upper-cases the first letter at the start and after each whitespace, leaving everything else
     * unchanged. Non-letters don't reset the flag, so "1st place" becomes "1St Place". Null or
     * empty input is returned as is.
     */
    public static String cap1st(final String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        final char[] charArray = str.toCharArray();
        final StringBuilder sb = new StringBuilder();
        final int length = charArray.length;
        char c = '\0';
        boolean capitalizeNext = true;
        for (int i = 0; i < length; ++i) {
            c = charArray[i];
            if (capitalizeNext && Character.isLetter(c)) {
                sb.append(Character.toUpperCase(c));
                capitalizeNext = false;
            }
            else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Does nothing unless the first recipient is non-empty. The mailto SENDTO selector limits the
     * chooser to apps that handle mailto, while the SEND_MULTIPLE intent carries the recipients,
     * subject, text and attachment URIs. Failures to start are ignored.
     */
    public static void sendEmail(final Context context, final String[] recipients, final String subject, final String text, final ArrayList<Parcelable> attachments) {
        if (recipients.length != 0 && !"".equals(recipients[0])) {
            final Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse("mailto:"));
            final Intent intent2 = new Intent("android.intent.action.SEND_MULTIPLE");
            intent2.putExtra("android.intent.extra.EMAIL", recipients);
            intent2.putExtra("android.intent.extra.SUBJECT", subject);
            intent2.putExtra("android.intent.extra.TEXT", text);
            intent2.putParcelableArrayListExtra("android.intent.extra.STREAM", attachments);
            intent2.setSelector(intent);
            try {
                context.startActivity(Intent.createChooser(intent2, "Send email"));
            }
            catch (Exception ex) {}
        }
    }

    /**
     * An empty name does nothing. Otherwise the name is appended to the link as given, and
     * failures to start are ignored.
     */
    public static void openTelegram(final Context context, final String name) {
        if ("".equals(name)) {
            return;
        }
        try {
            final Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("http://telegram.me/" + name));
            context.startActivity(intent);
        }
        catch (Exception ex) {}
    }

    /**
     * An empty phone does nothing, and the message text is URL-encoded into the link. Unlike the
     * other launchers, exceptions from startActivity reach the caller.
     */
    public static void openWhatsApp(final Context context, final String phone, final String text) {
        if ("".equals(phone)) {
            return;
        }
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://wa.me/" + phone + "?text=" + Uri.encode(text)));
        context.startActivity(intent);
    }

    /**
     * Uses the same steps and rounding as formatBitSpeed, with byte units: 2,500 gives "2.5" and
     * "KB".
     */
    public static ByteSize formatByteSize(final double n) {
        if (n < 1000.0) {
            return new ByteSize(String.valueOf((int)n), " B");
        }
        if (n < 1000000.0) {
            return new ByteSize(String.format("%.1f", n / 1000.0), "KB");
        }
        if (n < 1000000000.0) {
            return new ByteSize(String.format("%.1f", n / 1000000.0), "MB");
        }
        return new ByteSize(String.format("%.1f", n / 1000000000.0), "GB");
    }

    /**
     * Mutable pair of a display number and its unit label; ByteSize below has the same shape.
     */
    public static final class BitSpeed {
        public String value;
        public String unit;

        public BitSpeed(final String value, final String unit) {
            this.value = value;
            this.unit = unit;
        }
    }
    public static final class ByteSize {
        public String value;
        public String unit;

        public ByteSize(final String value, final String unit) {
            this.value = value;
            this.unit = unit;
        }
    }
}
