/* Stand-in for Google Mobile Ads (an ad service that cannot be had here): no ad server; a load
 * answers through the caller's callback with a plain placeholder ad. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is ignored here; the library shows the ad's image or video.
     */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
