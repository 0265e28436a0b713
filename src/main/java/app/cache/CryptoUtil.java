package app.cache;

import com.obrevia.app.backend.DocuDB;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CryptoUtil {

    /** Set once a probed URL answers with a body (UrlProbeTask). */
    public static final AtomicBoolean urlReachable = new AtomicBoolean();
    /**
     * A config source's credentials go through the same payload decoding as the config files
     * (DocuDB), which is not rebuilt.
     */
    public static String decrypt(String data) {
        // Whatever DocuDB.getDeData returns, including for input it cannot decode, is passed
        // through unchanged.
        return DocuDB.getDeData(data);
    }
}
