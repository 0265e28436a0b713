package app.ipinfo;

/**
 * Keeps the formatted number and its unit suffix as separate strings.
 */
public final class ByteSizeText {
    public String value;
    public String unit;

    public ByteSizeText(String str, String str2) {
        this.value = str;
        this.unit = str2;
    }
}
