/*
 * Serves as the launch screen. It picks its theme, background, layout and views from string-table
 * values, then chooses a route. A debugger that is attached gets a dialog that closes the app, a
 * stored language matching a set value opens the language screen, and an already initialised App
 * goes to MainActivity. Otherwise the splash itself runs: it resets the AdState flags, plays the
 * splash animation, posts SplashInitRunner and starts SplashLoadRunner on a new thread. isReady
 * needs launchScheduled, adStepDone and animationEnded all true; adStepDone comes from
 * splashAdCallback when the ad closes or fails to load.
 */
package com.obrevia.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.obrevia.app.App;
import com.obrevia.app.R;

import app.ads.AdState;
import app.ipinfo.Prefs;
import app.ui.actions.FinishActivityTask;
import app.ui.actions.SetupActivity;
import app.ui.actions.SplashAnimationListener;
import strings.Strings;

public class SplashActivity extends SetupActivity {
    /**
     * Static, set true only on the splash path and not cleared in this class.
     */
    public static boolean splashVisible;
    public boolean launchScheduled = false;
    public boolean adStepDone = false;
    public boolean animationEnded = false;
    public boolean adsEnabled = false;
    public boolean showConsent = false;
    public boolean animationStarted = false;
    /**
     * The splash ad's callbacks: a closed, b shown, c failed. Closed or failed ends the ad step.
     */
    public androidx.activity.result.AdFlowCallback splashAdCallback = new androidx.activity.result.AdFlowCallback() {
        @Override
        public final void onContinue() {
            adStepDone = true;
        }

        @Override
        public final void onLoaded() {
        }

        @Override
        public final void onLoadFailed() {
            adStepDone = true;
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Values from the string table select between alternative resources.
        int darkThemeChoice = Strings.get(38);
        // Every choice below follows one rule: a negative value picks the last resource, zero the
        // middle one and a positive value the first.
        int darkTheme = darkThemeChoice >= 0 ? darkThemeChoice != 0 ? 2132017060 : R.style.AppThemeDark
                : R.style.Animation_AppCompat_DropDownUp;
        int lightThemeChoice = Strings.get(39);
        // The theme is applied before super.onCreate so it is in effect when the window and views
        // are created.
        ViewUtils.applyTheme(this, darkTheme,
                lightThemeChoice >= 0 ? lightThemeChoice != 0 ? R.style.AppThemeLight : R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert
                : R.style.Base_Theme_MaterialComponents_CompactMenu);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        int backgroundChoice = Strings.get(40);
        window.setBackgroundDrawableResource(backgroundChoice >= 0 ? backgroundChoice != 0 ? 2131231328 : R.drawable.splash_bg
                : -163940867);
        // With a debugger attached the dialog replaces all further set-up; the early return means
        // no content view is ever set.
        if (androidx.lifecycle.DebuggerCheck.isDebuggerConnected()) {
            // Not cancellable, so back or an outside tap cannot close it; only its button can.
            AlertDialogHelper dialogHelper = new AlertDialogHelper(this, false);
            int iconChoice = Strings.get(41);
            int iconRes = iconChoice >= 0 ? iconChoice != 0 ? R.drawable.bg_rounded_search : R.drawable.flag_bd
                    : R.drawable.error_icon;
            // The app cannot go on: either button closes it.
            AlertDialogHelper.AlertDialogCallback callback = new AlertDialogHelper.AlertDialogCallback() {
                @Override
                public final void a() {
                    finish();
                }

                @Override
                public final void b() {
                    finish();
                }
            };
            // show passes no negative text, so only the positive button appears and a runs when it
            // is clicked.
            dialogHelper.show(iconRes, Strings.get("55"), Strings.get("56"), Strings.get("57"), callback);
            return;
        }
        String language = Prefs.getString2(this, Strings.get("58"));
        // A match opens LanguageActivity and closes the splash before any splash layout is set.
        if (Strings.get("35").equals(language)) {
            ViewUtils.openActivity(this, LanguageActivity.class);
            finish();
            return;
        }
        if (App.isInitialized()) {
            finish();
            ViewUtils.openActivity(this, MainActivity.class);
            // The splash finishes before MainActivity opens, and a FinishActivityTask is also
            // posted 300 ms later on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new FinishActivityTask(this), 300L);
            return;
        }
        // These static flags outlive the activity, so they are cleared on every splash start to
        // keep an earlier launch's state from carrying over.
        AdState.adRequested = false;
        AdState.adLoaded = false;
        AdState.adFailed = false;
        AdState.adShown = false;
        splashVisible = true;
        int layoutChoice = Strings.get(42);
        setContentView(layoutChoice >= 0 ? layoutChoice != 0 ? R.layout.layout_extend_loader_dialog : 710520213
                : R.layout.activity_splash);
        int privacyLayoutChoice = Strings.get(43);
        final LinearLayout privacyLayout = (LinearLayout) findViewById(privacyLayoutChoice >= 0
                ? privacyLayoutChoice != 0 ? 710454798 : R.id.privacyAcceptLayout
                : R.id.pingLayout);
        int adContainerChoice = Strings.get(44);
        View adContainer = (LinearLayout) findViewById(adContainerChoice >= 0
                ? adContainerChoice != 0 ? 1065681008 : R.id.chain
                : R.id.adBannerContainerSplash);
        adsEnabled = Prefs.getBoolean2(this, Strings.get("59"));
        int visibilityChoice = Strings.get(45);
        int visibility;
        if (visibilityChoice >= 0) {
            if (visibilityChoice != 0) {
                visibility = 250;
            } else {
                visibility = 4;
            }
        } else {
            visibility = -1;
        }
        // The ad container and the privacy layout always get the same visibility value chosen
        // above.
        adContainer.setVisibility(visibility);
        privacyLayout.setVisibility(visibility);
        int privacyButtonChoice = Strings.get(46);
        findViewById(privacyButtonChoice >= 0 ? privacyButtonChoice != 0 ? R.id.buttonPrivacyPolicy : 710454705 : 710454540)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ViewUtils.openActivity(SplashActivity.this, PrivacyPolicyActivity.class);
            }
        });
        int acceptButtonChoice = Strings.get(47);
        findViewById(acceptButtonChoice >= 0 ? acceptButtonChoice != 0 ? R.id.containerTelegram : R.id.buttonAcceptPolicy
                : 2131361723)
                .setOnClickListener(new View.OnClickListener() {
            // The policy is accepted once for good; the closing step then goes on.
            @Override
            public final void onClick(View v) {
                Prefs.putBoolean2(SplashActivity.this, "privacy_accepted", true);
                privacyLayout.setVisibility(View.GONE);
                // Run directly inside the click, on the UI thread, rather than posted.
                new SplashFinishRunner(SplashActivity.this).run();
            }
        });
        if (isReady()) {
            runOnUiThread(new SplashFinishRunner(this));
        } else {
            // SplashInitRunner runs 100 ms later on the main looper, after onCreate returns;
            // SplashLoadRunner starts at once on its own thread.
            new Handler(Looper.getMainLooper()).postDelayed(new SplashInitRunner(this), 100L);
            int splashAnimChoice = Strings.get(48);
            LottieAnimationView splashAnimation = (LottieAnimationView) findViewById(splashAnimChoice >= 0
                    ? splashAnimChoice != 0 ? 1287601922 : R.id.text : R.id.splash_anim);
            int splashRawChoice = Strings.get(49);
            splashAnimation.setAnimation(splashRawChoice >= 0 ? splashRawChoice != 0 ? 17055088 : 1065943303 : R.raw.splash);
            splashAnimation.playAnimation();
            SplashAnimationListener animationListener = new SplashAnimationListener(this);
            splashAnimation.addAnimatorListener(animationListener);
            // The loading animation is set up and played only when the stored preference enables
            // ads.
            if (adsEnabled) {
                int loadingAnimChoice = Strings.get(50);
                LottieAnimationView loadingAnimation = (LottieAnimationView) findViewById(loadingAnimChoice >= 0
                        ? loadingAnimChoice != 0 ? -9959638 : R.id.loadingAdnim : R.id.row);
                int loadingRawChoice = Strings.get(51);
                loadingAnimation.setAnimation(loadingRawChoice >= 0 ? loadingRawChoice != 0 ? 2131886167 : R.raw.loading2
                        : 2131886205);
                int repeatChoice = Strings.get(52);
                // A positive choice gives −1, which Lottie treats as repeating without end.
                loadingAnimation.setRepeatCount(repeatChoice >= 0 ? repeatChoice != 0 ? -1 : 160 : -52);
                loadingAnimation.playAnimation();
            }
            // Set just before the load thread starts: true when no debugger is attached at that
            // moment.
            showConsent = !androidx.lifecycle.DebuggerCheck.isDebuggerConnected();
            new Thread(new SplashLoadRunner(this)).start();
        }
    }

    /**
     * Ready once the load has scheduled the launch, the splash ad step is over and the splash
     * animation has ended.
     */
    public final boolean isReady() {
        return launchScheduled && adStepDone && animationEnded;
    }
}
