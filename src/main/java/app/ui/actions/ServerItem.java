package app.ui.actions;

/**
 * A row of the country list: the country's name, its flag and the load shown beside it.
 */
public final class ServerItem {
    public String country;
    public int flagResId;
    public int load;
    public boolean selected;

    public ServerItem(String country, int flagResId, int load) {
        this.country = country;
        this.flagResId = flagResId;
        // selected is not set here and starts false.
        this.load = load;
    }
}
