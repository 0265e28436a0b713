package app.cache;

/**
 * This device's public address, country and provider, as the geo lookup found them.
 */
public final class IpInfo {
    /**
     * The start replaces these values field by field. Until then each field is "".
     */
    public static IpInfo current = new IpInfo();
    public String ip = "";
    public String countryCode = "";
    public String isp = "";
}
