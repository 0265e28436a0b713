package com.obrevia.app.thirdparty;

/**
 * Hidden-table lookup, as strings.Strings: the program hides its own strings behind this class
 * (values.get("2") stands for a hidden string). The table is not in the first commit and is not
 * rebuilt: this class decodes nothing. get(String) hands back its key unchanged; get(int) hands
 * back 0.
 */
public final class ResourceStrings {

    /**
     * The only instance; the constructor is private. Callers go through values.
     */
    public static final ResourceStrings values = new ResourceStrings();

    private ResourceStrings() {
    }

    public String get(String key) {
        // For example, get("2") returns "2".
        return key;
    }

    public int get(int key) {
        return 0;
    }
}
