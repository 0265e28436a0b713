package com.obrevia.app.backend;

/**
 * The program's decoding of config payloads (the text inside "{{{...}}}" and R.raw.cr_g). Its
 * algorithm is not in the first commit and is not rebuilt: the payload is taken as it stands, so
 * the config files hold plain JSON.
 */
public final class DocuDB {
    public static String getDeData(String data) {
        // data comes back unchanged, and a null payload comes back null.
        return data;
    }
}
