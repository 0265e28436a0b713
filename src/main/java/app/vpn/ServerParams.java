/*
 * Collects the parameters for a connection into a string map: the manager's selected country, the
 * current IP lookup data, the package's first install time and the fixed-server setting.
 * startConnection reads these keys when it fills the tunnel properties.
 */
package app.vpn;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.cache.IpInfo;
import app.cache.SettingsStore;

public final class ServerParams extends HashMap<String, String> {

    public ServerParams(VpnManager vpn) {
        put("countryCode", vpn.countryCode);
        put("myIp", IpInfo.current.ip);
        put("myCountryCode", IpInfo.current.countryCode);
        put("isp", IpInfo.current.isp);

        Context ctx = vpn.app;
        PackageManager pm = ctx.getApplicationContext().getPackageManager();
        long installTime = 0;
        try {
            PackageInfo info = pm.getPackageInfo(ctx.getApplicationContext().getPackageName(), 0);
            // firstInstallTime is read by reflection. Any of the listed failures leaves
            // installTime at 0, which is then stored as "0".
            Field f = PackageInfo.class.getField("firstInstallTime");
            installTime = f.getLong(info);
        } catch (PackageManager.NameNotFoundException
              | SecurityException
              | IllegalArgumentException
              | IllegalAccessException
              | NoSuchFieldException e) {
        }
        put("installedTime", Long.toString(installTime));
        // Any stored value other than exactly "1" becomes "0".
        put("fixedServer", SettingsStore.get("fixedServer").equals("1") ? "1" : "0");
    }
}
