package app.location;

import android.content.Context;

import app.ipinfo.CountryInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * The country table: each ISO 3166 country as a CountryInfo of its English name and its
 * upper-case code, and its flag drawable, named flag_ and the lower-case code.
 */
public final class LocationHelper {
    /**
     * Built once; a set gives constant-time lookups in getCountryInfo.
     */
    private static final HashSet<String> CODES = new HashSet<>(Arrays.asList(Locale.getISOCountries()));

    // Every country, in the order of its code.
    public static ArrayList<CountryInfo> getCountries() {
        ArrayList<CountryInfo> countries = new ArrayList<>();
        // getISOCountries gives two-letter codes.
        for (String code : Locale.getISOCountries()) {
            countries.add(getCountryInfo(code));
        }
        return countries;
    }

    // The country of an ISO code in either case; null for anything else, such as "auto".
    public static CountryInfo getCountryInfo(String code) {
        // Locale.ROOT keeps the case mapping independent of the device language.
        if (code == null || !CODES.contains(code.toUpperCase(Locale.ROOT))) {
            return null;
        }
        String upper = code.toUpperCase(Locale.ROOT);
        // The name is always English. For example, "de" gives "Germany" with the code "DE".
        return new CountryInfo(new Locale("", upper).getDisplayCountry(Locale.ENGLISH), upper);
    }

    // The country's flag drawable, or 0 when there is none.
    public static int getFlagResId(Context context, String code) {
        if (code == null || code.isEmpty()) {
            return 0;
        }
        // For example, "DE" looks up flag_de. getIdentifier returns 0 for a missing drawable, so a
        // code with no flag also gives 0.
        return context.getResources().getIdentifier("flag_" + code.toLowerCase(Locale.ROOT), "drawable",
                context.getPackageName());
    }
}
