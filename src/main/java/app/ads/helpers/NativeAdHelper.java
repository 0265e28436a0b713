/*
 * Holds the process-wide cache of loaded native ads, keyed by string, and the list of keys whose
 * load is still pending; load listeners fill and clear both. populateNativeAd takes a cached ad
 * and binds its assets into a freshly inflated NativeAdView. It then places that view in the
 * container and removes the cache entry, so each loaded ad is shown once.
 */
package app.ads.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.obrevia.app.R;
import com.obrevia.app.ads.AdManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class NativeAdHelper {
    public static HashMap nativeAds = new HashMap<>();
    public static ArrayList<String> pendingAdKeys = new ArrayList<>();

    // Shows the cached native ad for the key in the container; returns false when none is cached.
    public static boolean populateNativeAd(int layoutId, Activity activity, FrameLayout container, String adUnitId, String fallbackId) {
        // When AdManager.useEncodedIds is set, the lookup uses fallbackId instead of adUnitId, so
        // in that mode fallbackId must be the key the ad was cached under.
        if (AdManager.useEncodedIds) {
            adUnitId = fallbackId;
        }
        if (!nativeAds.containsKey(adUnitId)) {
            return false;
        }
        // The layout root must be a NativeAdView. Its headline view must exist because its setText
        // is not null-checked, unlike the media, body, call to action and icon views.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(layoutId, null);
        NativeAd nativeAd = (NativeAd) nativeAds.get(adUnitId);
        adView.setMediaView(adView.findViewById(R.id.ad_media_admob));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon_img));
        adView.setAdChoicesView(new AdChoicesView(adView.getContext()));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        MediaContent mediaContent = nativeAd.getMediaContent();
        if (adView.getMediaView() != null) {
            adView.getMediaView().setMediaContent(mediaContent);
        }
        if (adView.getBodyView() != null) {
            if (nativeAd.getBody() == null) {
                // A missing body or call to action is made INVISIBLE and keeps its space. A
                // missing icon below is made GONE and frees it.
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }
        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }
        if (adView.getIconView() != null) {
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        if (adView.getAdvertiserView() != null) {
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }
        // setNativeAd comes after every asset view is registered and filled, which the Google
        // Mobile Ads SDK needs to link those views to the ad.
        adView.setNativeAd(nativeAd);
        // Any earlier ad view in the container is removed first, so repeated calls replace rather
        // than stack ads.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        // With the entry removed, a second call for the same key returns false until a new ad is
        // loaded and cached.
        nativeAds.remove(adUnitId);
        return true;
    }
}
