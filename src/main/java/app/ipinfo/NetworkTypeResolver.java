package app.ipinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network's type (ConnectivityManager.TYPE_*; 17 is TYPE_VPN), or -1 when there is
 * none.
 */
public final class NetworkTypeResolver {
    public static int resolve(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as none and also gives -1.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
