package app.cache;

/**
 * A promoted app from the main config's "apps" list.
 */
public final class PromoEntry {
    /**
     * Every field except type is null when the config entry lacks that key. FlagLoader passes the
     * entry's values through without defaults.
     */
    public final String type;
    public final String name;
    public final String packageName;
    public final String description;
    public final String iconUrl;
    /**
     * Holds the config's "image" value as one string.
     */
    public final String imageUrls;
    public final String buttonText;
    public final String buttonColor;
    public final String url;

    public PromoEntry(String type, String name, String packageName, String description, String iconUrl,
                       String imageUrls, String buttonText, String buttonColor, String url) {
        this.type = type;
        this.name = name;
        this.packageName = packageName;
        this.description = description;
        this.iconUrl = iconUrl;
        this.imageUrls = imageUrls;
        this.buttonText = buttonText;
        this.buttonColor = buttonColor;
        this.url = url;
    }
}
