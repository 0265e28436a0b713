/*
 * Exposes a mutable string list and an atomic boolean for other classes to share.
 */
package com.obrevia.app.backend;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApiFetch {

    public final ArrayList<String> entries = new ArrayList<String>();
    public AtomicBoolean fetching = new AtomicBoolean();

}
