/*
 * Finds the device's public IP address, its country and its network organisation by racing two
 * background lookups. LocalDbLookup gets the address from PublicIpFetcher and looks it up in
 * country and ASN databases bundled as raw resources; FetchIpApi asks the web service configured
 * in GeoLookup. Each writes into its own holder. Whichever first produces a non-empty country
 * passes the shared resultDelivered flag and goes to LocationRelay, which copies it into this
 * object's fields. Construct the manager, then call fetchIpInfo.
 */
package app.ipinfo;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonParser;
import com.maxmind.geoip2.DatabaseReader;
import com.maxmind.geoip2.record.Country;
import com.obrevia.app.R;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class IpInfoManager {
    public GeoLookup geoLookup;
    public IpDetails localDetails;
    /**
     * Set true by whichever lookup delivers first. Nothing in this class resets it, so a second
     * fetchIpInfo on the same instance delivers nothing more.
     */
    public AtomicBoolean resultDelivered = new AtomicBoolean();
    public IpInfoListener listener = null;
    /**
     * Receives the winning result; it is created in the constructor with a back reference to this
     * manager.
     */
    public LocationRelay relay = null;
    public String ip = "";
    public String countryCode = "";
    public String country = "";
    public String org = "";

    final class LocalDbLookup implements Runnable {
        @Override
        public final void run() {
            IpDetails ipDetails = localDetails;
            boolean found = false;
            // The local path runs only on API level 24 and later. Below that, found stays false
            // and only the web lookup can deliver.
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    // Blocks for up to about ten seconds while PublicIpFetcher polls. An empty
                    // string means no address was found and skips the database lookups.
                    ipDetails.ip = PublicIpFetcher.getPublicIp();
                    if (!ipDetails.ip.equals("")) {
                        // Country and organisation lookups fail independently; a failure only
                        // leaves that field empty. Each database and its stream are closed after.
                        try (InputStream countryStream = ipDetails.context.getResources().openRawResource(R.raw.country);
                             DatabaseReader countryDb = new DatabaseReader.Builder(countryStream).build()) {
                            Country country = countryDb.country(InetAddress.getByName(ipDetails.ip)).getCountry();
                            ipDetails.countryCode = country.getIsoCode();
                            ipDetails.country = country.getName();
                        } catch (Exception e) {
                        }
                        try (InputStream asnStream = ipDetails.context.getResources().openRawResource(R.raw.asn);
                             DatabaseReader asnDb = new DatabaseReader.Builder(asnStream).build()) {
                            ipDetails.org = asnDb.asn(InetAddress.getByName(ipDetails.ip)).getAutonomousSystemOrganization();
                        } catch (Exception e2) {
                        }
                        // Only a non-empty country counts as success, so an address whose country
                        // lookup failed is never delivered, even if the organisation was found.
                        if (ipDetails.country.length() > 0) {
                            found = true;
                        }
                    }
                } catch (Exception e3) {
                }
            }
            if (found) {
                // The check and the delivery run under one lock, so only the first result is
                // delivered.
                synchronized (IpInfoManager.this) {
                    if (!resultDelivered.get()) {
                        // The local path has no region value, so an empty string is passed in its
                        // place.
                        relay.onIpInfo(ipDetails.ip, ipDetails.countryCode, ipDetails.country, "", ipDetails.org);
                    }
                    resultDelivered.set(true);
                }
            }
        }
    }

    final class FetchIpApi implements Runnable {
        @Override
        public final void run() {
            // The url already carries the "?key=" suffix when a pid was configured.
            GeoLookup geoLookup = IpInfoManager.this.geoLookup;
            try {
                URLConnection openConnection = new URL(geoLookup.url).openConnection();
                // Connect and read time out after twelve seconds. Any failure, including a timeout
                // or a reply that isn't a JSON object, is printed and ends this path without
                // delivering.
                openConnection.setReadTimeout(12000);
                openConnection.setConnectTimeout(12000);
                openConnection.connect();
                try (InputStreamReader response = new InputStreamReader((InputStream) openConnection.getContent())) {
                    geoLookup.parseResponse(JsonParser.parseReader(response).getAsJsonObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Same success rule as the local path: only a non-empty country is delivered.
            if (geoLookup.country.length() > 0) {
                synchronized (IpInfoManager.this) {
                    if (!resultDelivered.get()) {
                        relay.onIpInfo(geoLookup.ip, geoLookup.countryCode, geoLookup.country, geoLookup.region, geoLookup.isp);
                    }
                    resultDelivered.set(true);
                }
            }
        }
    }

    /**
     * info supplies the "url" and "pid" entries that GeoLookup reads. listener starts null, so
     * LocationRelay passes nothing onward until a caller sets it.
     */
    public IpInfoManager(Context context, HashMap<String, String> info) {
        this.geoLookup = new GeoLookup(info);
        this.localDetails = new IpDetails(context);
        this.listener = null;
        this.relay = new LocationRelay(this);
    }

    // Runs the local database lookup and the web lookup in parallel; the first result wins.
    public final void fetchIpInfo() {
        new Thread(new LocalDbLookup()).start();
        new Thread(new FetchIpApi()).start();
    }

    /**
     * Has no methods; LocationRelay implements it.
     */
    public interface IpInfoListener {
    }
}
