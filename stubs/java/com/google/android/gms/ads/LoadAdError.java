/* Stand-in for Google Mobile Ads (an ad service that cannot be had here): no ad server; a load
 * answers through the caller's callback with a plain placeholder ad. */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
