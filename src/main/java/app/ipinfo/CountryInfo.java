package app.ipinfo;

/**
 * A country: its English name and its upper-case ISO code.
 */
public final class CountryInfo {
    public String name;
    public String code;

    /**
     * Both values are stored as given; the code is not checked here.
     */
    public CountryInfo(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
