package app.cache;

import com.obrevia.app.backend.DocuDB;

public final class CryptoUtil {
    /**
     * A config source's credentials go through the same payload decoding as the config files
     * (DocuDB), which is not rebuilt.
     */
    public static String decrypt(String data) {
        return DocuDB.getDeData(data);
    }
}
