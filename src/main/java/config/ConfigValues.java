package config;

/**
 * Hidden-table lookup. The program hides its own strings and resource choices behind this
 * class: get("55") stands for a hidden string, get(38) for a hidden number whose sign picks
 * one of the written candidates. The table is not in the first commit and is not rebuilt:
 * this class decodes nothing. get(String) hands back its key unchanged; get(int) hands back 0.
 */
public final class ConfigValues {

    private ConfigValues() {
    }

    public static String get(String key) {
        // Returns the key itself, so a caller receives the key text unchanged.
        return key;
    }

    public static int get(int key) {
        // Always 0, so any choice made on this result's sign takes the zero case.
        return 0;
    }
}
