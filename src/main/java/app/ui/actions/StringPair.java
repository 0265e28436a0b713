/*
 * Holds two public mutable strings; the no-argument constructor leaves both null.
 */
package app.ui.actions;

/*A simple two-string value wrapper.*/
public final class StringPair {
    public String first;
    public String second;

    public StringPair() {
    }

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
