package app.views;

import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.offstars.browserlib.activity.BrowserActivity;

import app.whitelist.CookieWhitelist;
import app.whitelist.JavascriptWhitelist;

/**
 * A browser tab. JavaScript runs and cookies are kept only on whitelisted domains; each finished
 * page goes into the history.
 */
public class BrowserWebView extends WebView {

    public BrowserWebView(final BrowserActivity browser) {
        super(browser);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                // Applied before the page loads, so links and redirects not sent through loadUrl
                // also follow the new address's whitelist.
                applyWhitelists(url);
                browser.showAddress(url);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                browser.addHistory(view.getTitle(), url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                browser.showLocationPrompt();
            }
        });
    }

    public void applyWhitelists(final String url) {
        getSettings().setJavaScriptEnabled(new JavascriptWhitelist(getContext()).isWhite(url));
        // CookieManager is shared by every WebView of the app, so the last tab to start a page
        // sets cookie acceptance for all tabs.
        CookieManager.getInstance().setAcceptCookie(new CookieWhitelist(getContext()).isWhite(url));
    }

    @Override
    public void loadUrl(final String url) {
        // Applied first, so the settings are in place before the load starts.
        applyWhitelists(url);
        super.loadUrl(url);
    }

}
