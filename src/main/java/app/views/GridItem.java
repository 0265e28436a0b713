package app.views;

/** One cell of a bottom-sheet menu: an icon, a title and the value the choice stands for. */
public final class GridItem {

    public final int icon;
    /**
     * For filter items this is the colour index, 0 to 3.
     */
    public final int value;
    public final String title;

    public GridItem(final int icon, final int value, final String title) {
        this.icon = icon;
        this.value = value;
        this.title = title;
    }

}
