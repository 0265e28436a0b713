/*
 * Holds the local lookup's result fields, all empty until filled, plus the context used to open
 * the bundled databases.
 */
package app.ipinfo;

import android.content.Context;

public final class IpDetails {
    public String ip = "";
    public String countryCode = "";
    public String country = "";
    public String org = "";
    public Context context;

    public IpDetails(Context context) {
        this.context = context;
    }
}
