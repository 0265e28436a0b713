package speedtest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches the speed-test server list (server elements with lat, lon, name, country, cc, sponsor
 * and host attributes) and keeps the first server's fields in that order. ready turns true once
 * they are there; a list that cannot be had leaves it false.
 */
public final class SpeedTestSession extends Thread {
    static final String[] FIELDS = {"lat", "lon", "name", "country", "cc", "sponsor", "host"};
    /**
     * Only the first server tag is read; any later servers in the list are ignored.
     */
    static final Pattern SERVER = Pattern.compile("<server\\s([^>]*)>");

    public final String listUrl;
    public final List<String> serverFields = new ArrayList<>();
    public volatile boolean ready = false;

    public SpeedTestSession(String listUrl) {
        this.listUrl = listUrl;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(listUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            Matcher server = SERVER.matcher(out.toString("UTF-8"));
            // No server tag: returns with ready still false and serverFields empty.
            if (!server.find()) return;
            for (String field : FIELDS) {
                // \b keeps a field like name from matching the tail of another attribute such as
                // hostname.
                Matcher value = Pattern.compile("\\b" + field + "=\"([^\"]*)\"").matcher(server.group(1));
                // A missing attribute adds an empty string, so there is one entry per FIELDS item,
                // in FIELDS order.
                serverFields.add(value.find() ? value.group(1) : "");
            }
            // ready is volatile and written after the list is filled, so a thread that sees true
            // also sees all seven fields.
            ready = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
