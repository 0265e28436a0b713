/*
 * Produces a Context that resolves resources in a chosen locale, by wrapping a context built from
 * a modified configuration.
 */
package app.ui.actions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context context) {
        super(context);
    }

    /**
     * Sets the locale on the resources' Configuration. On Android 7.0 (API 24) and later it also
     * makes that locale the process-wide default LocaleList and the configuration's locale list.
     * It then wraps a context created from that configuration.
     */
    public static LocaleContextWrapper wrap(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        }
        return new LocaleContextWrapper(context.createConfigurationContext(configuration));
    }
}
