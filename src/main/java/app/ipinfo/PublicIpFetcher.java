/*
 * Finds the device's public IP address by loading two search result pages that show the caller's
 * address and cutting it out between fixed text markers. getPublicIp starts one thread per page,
 * each storing its fetchIp result in a volatile static field. It then polls both fields until one
 * is non-empty or ten seconds pass. fetchIp returns only text that passes the IPv4 check or the
 * local IPv6 check, so every non-empty result is a well-formed address. Because the result fields
 * are static, concurrent getPublicIp calls share them.
 */
package app.ipinfo;

import org.apache.commons.validator.routines.InetAddressValidator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PublicIpFetcher {
    /**
     * Written by the fetch threads and polled by getPublicIp; volatile so the polling thread sees
     * those writes.
     */
    public static volatile String googleResult = "";
    public static volatile String bingResult = "";
    /**
     * The two search pages asked for the public address; the settings (system properties)
     * "publicip.google" and "publicip.bing" may point them elsewhere.
     */
    public static String googleUrl = System.getProperty("publicip.google", "https://www.google.com/search?q=what+is+my+ip");
    public static String bingUrl = System.getProperty("publicip.bing", "https://www.bing.com/search?q=whats+my+ip&form=QBLH&cc=en&setlang=en-us");

    // Loads the page and returns the text between the two markers if it is a valid IP address.
    public static String fetchIp(String pageUrl, String startMarker, String endMarker) {
        String body;
        // The user-agent choice rests only on whether the URL contains "google": such pages get a
        // curl agent, all others a mobile browser agent.
        String client = pageUrl.contains("google") ? "curl" : "mozilla";
        Map<String, String> headers = new HashMap<>();
        try {
            URL url = new URL(pageUrl);
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setRequestProperty(client.contains("curl") ? "user-agent" : "User-Agent", client.contains("curl") ? "curl/7.76.1" : "Mozilla/5.0 (Android 7.0; Mobile; rv:62.0) Gecko/62.0 Firefox/62.0");
                httpURLConnection.setReadTimeout(8000);
                httpURLConnection.setConnectTimeout(8000);
                Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> next = it.next();
                    httpURLConnection.setRequestProperty(next.getKey(), next.getValue());
                    it.remove();
                }
                httpURLConnection.connect();
                InputStream inputStream = httpURLConnection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                // The success body is decoded with the platform default charset.
                body = byteArrayOutputStream.toString();
            } catch (Exception e) {
                body = "";
                e.printStackTrace();
                // On failure, the error body of a 403 response is still read, byte for byte through
                // Latin-1, and decoded as UTF-8 so the markers can be searched in it.
                try {
                    httpURLConnection.getResponseCode();
                    httpURLConnection.getResponseMessage();
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                        InputStream errorStream = httpURLConnection.getErrorStream();
                        InputStreamReader inputStreamReader = new InputStreamReader(errorStream, StandardCharsets.ISO_8859_1);
                        ByteArrayOutputStream errorBody = new ByteArrayOutputStream();
                        while (true) {
                            int read2 = inputStreamReader.read();
                            if (read2 == -1) {
                                break;
                            }
                            errorBody.write((byte) read2);
                        }
                        body = errorBody.toString("UTF-8");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } finally {
                // Disconnect runs on success and failure alike.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        } catch (MalformedURLException e3) {
            e3.printStackTrace();
            body = "";
        }
        // With start marker "Client IP address: " and end marker ")", a body containing "Client IP
        // address: X) more" gives "X". A missing start or end marker leaves an empty string, which
        // fails both address checks, so the method returns empty.
        int start = body.indexOf(startMarker);
        if (start >= 0) {
            String rest = body.substring(startMarker.length() + start);
            int endIndex = rest.indexOf(endMarker);
            body = endIndex >= 0 ? rest.substring(0, endIndex) : "";
        } else {
            body = "";
        }
        return (InetAddressValidator.getInstance().isValidInet4Address(body) || isValidInet6Address(body)) ? body : "";
    }

    // Queries two search engines in parallel and returns the first address found within 10 seconds.
    public static String getPublicIp() {
        // Both fields are cleared before the threads start, so a value from an earlier call isn't
        // returned. Google's field is checked first, so when both are ready its answer wins.
        googleResult = "";
        bingResult = "";
        new Thread(() -> googleResult = PublicIpFetcher.fetchIp(googleUrl, "Client IP address: ", ")")).start();
        new Thread(() -> bingResult = PublicIpFetcher.fetchIp(bingUrl, "Your public IP address</div><div class=\"b_focusTextSmall\">", "</div>")).start();
        long currentTimeMillis = System.currentTimeMillis();
        // Polls every 200 ms and returns empty after ten seconds. The fetch threads keep running
        // and may still write the fields later.
        while (System.currentTimeMillis() - currentTimeMillis < 10000) {
            if (!googleResult.equals("")) {
                return googleResult;
            }
            if (!bingResult.equals("")) {
                return bingResult;
            }
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
            }
        }
        return "";
    }

    // Accepts an IPv6 address with optional prefix length and zone id.
    private static boolean isValidInet6Address(String value) {
        // An optional "/n" suffix must be one to three digits in 0..128, so "/129" and "/1a" both
        // fail.
        String[] slashParts = value.split("/", -1);
        if (slashParts.length > 2) {
            return false;
        }
        if (slashParts.length == 2) {
            if (!slashParts[1].matches("\\d{1,3}")) {
                return false;
            }
            int prefixLength = Integer.parseInt(slashParts[1]);
            if (prefixLength < 0 || prefixLength > 128) {
                return false;
            }
        }
        String[] zoneParts = slashParts[0].split("%", -1);
        // An optional "%zone" part must be non-empty and contain no whitespace, "/" or "%".
        if (zoneParts.length > 2 || (zoneParts.length == 2 && !zoneParts[1].matches("[^\\s/%]+"))) {
            return false;
        }
        String address = zoneParts[0];
        boolean hasDoubleColon = address.contains("::");
        // At most one "::" is allowed, and a single leading or trailing colon that isn't part of
        // "::" fails.
        if (hasDoubleColon && address.indexOf("::") != address.lastIndexOf("::")) {
            return false;
        }
        if (address.startsWith(":") && !address.startsWith("::")) {
            return false;
        }
        if (address.endsWith(":") && !address.endsWith("::")) {
            return false;
        }
        // split drops trailing empty strings, so the list is adjusted. A trailing "::" gets one
        // empty group back, and a leading "::" loses one of its two leading empties. For example,
        // "a:b::" becomes a, b, empty and "::c" becomes empty, c, so one empty group stands for
        // the compressed run.
        String[] groups = address.split(":");
        if (hasDoubleColon) {
            ArrayList arrayList = new ArrayList(Arrays.asList(groups));
            if (address.endsWith("::")) {
                arrayList.add("");
            } else if (address.startsWith("::") && !arrayList.isEmpty()) {
                arrayList.remove(0);
            }
            groups = (String[]) arrayList.toArray(new String[arrayList.size()]);
        }
        if (groups.length > 8) {
            return false;
        }
        // count is the number of groups seen, with the empty group counting as one; emptyRun
        // rejects two empties in a row. For "a:b::c" the groups are a, b, empty and c, so count is
        // 4, which is allowed only because "::" is present. Without "::", exactly eight groups are
        // needed.
        int count = 0;
        int emptyRun = 0;
        for (int i = 0; i < groups.length; i++) {
            String group = groups[i];
            if (group.length() == 0) {
                emptyRun++;
                if (emptyRun > 1) {
                    return false;
                }
            } else {
                // an embedded IPv4 address in the last group counts as two groups
                if (i == groups.length - 1 && group.contains(".")) {
                    if (!InetAddressValidator.getInstance().isValidInet4Address(group)) {
                        return false;
                    }
                    count += 2;
                    emptyRun = 0;
                    continue;
                }
                // Each hex group has one to four digits. parseInt with radix 16 rejects non-hex
                // text, and four hex digits cannot exceed 65535.
                if (group.length() > 4) {
                    return false;
                }
                try {
                    int groupValue = Integer.parseInt(group, 16);
                    if (groupValue < 0 || groupValue > 65535) {
                        return false;
                    }
                    emptyRun = 0;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
            count++;
        }
        return count <= 8 && (count >= 8 || hasDoubleColon);
    }
}
