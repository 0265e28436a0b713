package app.database;

/**
 * One row of the browser's home, bookmark or history list. icon is the bookmark's filter colour.
 */
public final class Record {

    public final String title;
    public final String url;
    /**
     * The time is read back with getLong, and its unit is whatever the caller stored.
     */
    public final long time;
    public final int icon;

    public Record(final String title, final String url, final long time, final int icon) {
        this.title = title;
        this.url = url;
        this.time = time;
        this.icon = icon;
    }

}
