/*
 * Receives the winning lookup result from IpInfoManager and stores ip, country code, country and
 * org on the manager; region is not stored. It then passes all five values on to the manager's
 * listener when one is set.
 */
package app.ipinfo;

public final class LocationRelay implements IpInfoManager.IpInfoListener {
    public final IpInfoManager manager;

    public LocationRelay(IpInfoManager parent) {
        this.manager = parent;
    }

    public final void onIpInfo(String ip, String countryCode, String country, String region, String org) {
        manager.ip = ip;
        manager.countryCode = countryCode;
        manager.country = country;
        manager.org = org;
        IpInfoManager.IpInfoListener ipInfoListener = this.manager.listener;
        if (ipInfoListener != null) {
            ((LocationRelay) ipInfoListener).onIpInfo(ip, countryCode, country, region, org);
        }
    }
}
