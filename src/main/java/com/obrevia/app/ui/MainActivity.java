/*
 * Drives the main VPN screen: initViews inflates the connect animations, drawer rows and tool
 * tiles and gives each its listener, while the App's VpnManager (timeLimitController) pushes
 * status and traffic rates to this activity as its listener. Each VpnStatus is mapped by
 * onStateChanged to a screen state number and handed to showConnectionState, which applies it
 * through ConnectionStateUpdater on the UI thread. updateConnectButton keeps one of the three
 * Lottie views visible and fades the others. The selected country lives in the countryIsoCode
 * preference and is re-read into countryKey and the header by updateServerView after creation,
 * resume, returned results and refresh. The VpnManager's single listener slot is claimed in
 * onCreate and onResume and released in onDestroy only if it still points here.
 */
package com.obrevia.app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.obrevia.app.App;
import com.obrevia.app.R;

import app.ui.actions.AboutMainClickListener;
import app.ui.actions.SubscriptionCloseRatingClickListener;
import app.ui.actions.BrowserClickListener;
import app.ui.actions.ClickActionListener;
import app.ui.actions.ContactUsClickListener;
import app.ui.actions.DisconnectDialogController;
import app.ui.actions.DrawerToggleListener;
import app.ui.actions.ExtendTimeClickListener;
import app.ui.actions.FaqMoreAppsClickListener;
import app.ui.actions.InstagramCheckIpClickListener;
import app.ui.actions.LocalizedActivity;
import app.ui.actions.MainActionClickListener;
import app.ui.actions.MainAnimationEndListener;
import app.ui.actions.MainLayoutResizer;
import app.ui.actions.NavClickListener;
import app.ui.actions.RateLanguageSpeedTestClickListener;
import app.ui.actions.PopupScheduler;
import app.ui.actions.PreDrawListener;
import app.ui.actions.ShareClickListener;
import app.ui.actions.SpeedTestClickListener;
import app.ui.actions.TiktokRefreshClickListener;
import actions.UseForPcClickListener;
import app.cache.ServerList;
import app.cache.SettingsStore;
import config.ConfigValues;
import app.ads.helpers.TaskRunnable;
import listeners.CopyUidClickListener;
import app.listeners.FindNextClickListener;
import app.listeners.JavascriptAddClickListener;
import listeners.MirroringClickListener;
import listeners.NavigateClickListener;
import app.listeners.SettingsClickListener;
import app.vpn2.VpnStatus;
import app.ipinfo.AppUtils;
import app.ipinfo.CountryInfo;
import app.ipinfo.Prefs;
import app.ipinfo.ThemeUtils;
import app.vpn.StatusListener;
import app.vpn.TrialState;
import app.vpn.VpnManager;
import app.location.LocationHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Both StatusListener callbacks can arrive off the main thread, so each one posts its view changes
 * with runOnUiThread instead of touching views directly.
 */
public class MainActivity extends LocalizedActivity
        implements StatusListener {

    // ==================== Constants & Fields ====================

    public static final int NONE;
    public String FLAG_MISSING = ConfigValues.get("35");
    public boolean connectRequested;
    public DisconnectDialogController disconnectDialogController;
    public LottieAnimationView lottieConnect;
    public LottieAnimationView lottieConnecting;
    public LottieAnimationView lottieConnected;
    public RatingDialog mRatingDialog;
    public boolean shouldAutoConnect = false;
    public int adTriggerCounter;
    /**
     * onDestroy cancels this timer, so no task scheduled on it runs after the activity is
     * destroyed.
     */
    public Timer connectionTimer;
    /**
     * Set by showRatingDialog; nothing in this class resets it.
     */
    public boolean rateDialogShown;
    /**
     * True from initViews and onResume until onPause.
     */
    public boolean activityInForeground;
    public String RATE_PREF_KEY;
    /**
     * The state updateConnectButton last applied; the repeat count is only rewritten when a call
     * brings a different state.
     */
    public ViewUtils.ConnectionState connectionState;
    /**
     * Tiles added through addToolTile; initViews pads the grid with blanks until it reaches 6.
     */
    public int toolCount;
    public View mirroringTool;
    public View hotspotTool;
    /** The connection state last shown: ConnectionStateUpdater sets it, the connect button reads it. */
    public int shownState;
    /** Set once the connected state has been shown (onConnected). */
    public boolean started;
    /** The selected country's key, which the connect step looks up with LocationHelper.findByKey. */
    public String countryKey = "";
    /** While set, PopupScheduler shows nothing. */
    public boolean pending;

    static {
        NONE = 0;
    }

    public MainActivity() {
        // ConfigValues entry 30 picks the starting counter: a positive value gives 52, zero gives
        // 8 and a negative value gives -35.
        int counterChoice = ConfigValues.get(30);
        adTriggerCounter = counterChoice >= 0 ? counterChoice != 0 ? 52 : 8 : -35;
        // Creating a Timer starts its background thread here, before onCreate; cancelling it in
        // onDestroy lets that thread end.
        connectionTimer = new Timer();
        rateDialogShown = false;
        activityInForeground = false;
        RATE_PREF_KEY = ConfigValues.get("36");
        // Starting at DISCONNECTED means the first updateConnectButton call with any other state
        // sets the repeat count.
        connectionState = ViewUtils.ConnectionState.DISCONNECTED;
        toolCount = 0;
    }

    // Shows the animation matching the state on the connect button and fades out the other two.
    public static void updateConnectButton(MainActivity activity, ViewUtils.ConnectionState state,
            boolean animate, boolean loop, boolean showLastFrame) {
        // ConfigValues entry 31 chooses the view id: a positive value gives R.id.buttonConnect,
        // zero and negative values give literal ids.
        int idChoice = ConfigValues.get(31);
        ImageView button = (ImageView) activity.findViewById(idChoice >= 0
                ? idChoice != 0 ? R.id.buttonConnect : 710454184 : 8843825);
        // Ordinal 1 takes the connecting animation and background; every other ordinal goes to the
        // connect or connected branch.
        int ordinal = state.ordinal();
        LottieAnimationView animation;
        if (ordinal != 1) {
            int stateChoice = ConfigValues.get(32);
            int background;
            // With a positive ConfigValues entry 32, ordinal 2 takes the connected branch; with
            // zero the comparison is against -190, which no ordinal equals, so the connect branch
            // is always used.
            if (ordinal != (stateChoice >= 0 ? stateChoice != 0 ? 2 : -190 : 195)) {
                animation = activity.lottieConnect;
                // Entries 33 and 34 pick the background the same way: a positive value gives
                // connect_btn2 or connected_btn2, other values fall back to other drawables.
                int backgroundChoice = ConfigValues.get(33);
                background = backgroundChoice >= 0
                        ? backgroundChoice != 0 ? R.drawable.connect_btn2
                        : R.drawable.mirroring_tip_bg : R.drawable.fav_star;
            } else {
                animation = activity.lottieConnected;
                int backgroundChoice = ConfigValues.get(34);
                background = backgroundChoice >= 0
                        ? backgroundChoice != 0 ? R.drawable.connected_btn2
                        : R.drawable.download : R.drawable.icon_export;
            }
            button.setBackgroundResource(background);
            // Leaving the connecting state stops that looping animation, since its view is only
            // faded out below, not hidden.
            activity.lottieConnecting.cancelAnimation();
        } else {
            animation = activity.lottieConnecting;
            int connectingChoice = ConfigValues.get(35);
            button.setBackgroundResource(connectingChoice >= 0
                    ? connectingChoice != 0 ? R.drawable.flag_se : R.drawable.connecting_btn2
                    : R.drawable.menu_icon_light);
        }
        ViewPropertyAnimator animator = animation.animate();
        // ConfigValues entry 36 chooses the fade-in alpha; with zero it is exactly 1, fully
        // opaque.
        int alphaChoice = ConfigValues.get(36);
        float alpha;
        if (alphaChoice >= 0) {
            if (alphaChoice != 0) {
                alpha = 1.0000145F;
            } else {
                alpha = 1.0F;
            }
        } else {
            alpha = 8.1315577e-20F;
        }
        // Each fade lasts 10 ms, so the switch between animations looks nearly instant.
        animator.alpha(alpha).setDuration(10L).start();
        View connectView = activity.lottieConnect;
        // The three views are compared by reference, so only the two not chosen fade to 0.
        if (animation != connectView) {
            connectView.animate().alpha(0.0F).setDuration(10L).start();
        }
        View connectingView = activity.lottieConnecting;
        if (animation != connectingView) {
            connectingView.animate().alpha(0.0F).setDuration(10L).start();
        }
        View connectedView = activity.lottieConnected;
        if (animation != connectedView) {
            connectedView.animate().alpha(0.0F).setDuration(10L).start();
        }
        // Repeat count changes only on a state change. Repeated calls with the same state keep the
        // current looping. 0 plays once.
        if (state != activity.connectionState) {
            if (loop) {
                animation.setRepeatCount(LottieDrawable.INFINITE);
            } else {
                animation.setRepeatCount(0);
            }
            activity.connectionState = state;
        }
        if (animate) {
            // Playback restarts from frame 0 only when the view is idle, so repeated calls during
            // a loop don't reset it.
            if (!animation.isAnimating()) {
                animation.setProgress(0.0F);
                animation.playAnimation();
            }
        } else {
            // Without animate, the view is stopped and parked at a fixed frame instead.
            animation.cancelAnimation();
            if (showLastFrame) {
                animation.setProgress(alpha);
            } else {
                animation.setProgress(0.0F);
            }
        }
        // The chosen animation ends up visible whatever its alpha.
        animation.setVisibility(View.VISIBLE);
    }

    // Builds the main screen: connect animations, drawer menu rows and the tools list.
    public final void initViews() {
        // The blank-tool loop near the end changes no counter itself. It ends only when
        // toolCount reaches 6 during the addToolTile calls.
        setContentView(R.layout.activity_main);
        TextView tvVersion;
        // updateConnectButton reads these three fields, so they must be set before it runs.
        lottieConnect = findViewById(R.id.lottieConnect);
        lottieConnecting = findViewById(R.id.lottieConnecting);
        lottieConnected = findViewById(R.id.lottieConnected);

        // Sizing is hooked to the guide's pre-draw pass, which comes after layout, when measured
        // sizes exist.
        View guide = findViewById(R.id.viewAnimationGuide);
        MainLayoutResizer listener = new MainLayoutResizer(this);
        PreDrawListener preDrawListener = new PreDrawListener(guide, listener);
        guide.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        // Each view gets its own raw Lottie file; which one is visible is decided later by
        // updateConnectButton.
        lottieConnect.setAnimation(R.raw.connect_1);
        lottieConnecting.setAnimation(R.raw.connecting_2);
        lottieConnected.setAnimation(R.raw.connected_3);

        // Starts with the disconnected state (8); onCreate then shows the VpnManager's real state
        // when one exists.
        showConnectionState(8);
        activityInForeground = true;

        ((TextView) findViewById(R.id.tvUID)).setText("UID: " + AppUtils.getDeviceIdCode());
        findViewById(R.id.tvUID).setOnClickListener(new FindNextClickListener(this, 1));
        findViewById(R.id.imgUidCopy).setOnClickListener(new CopyUidClickListener(this, 1));

        // The pin badge shows only while TrialState is active; trialState 1 labels the user Free
        // with bg_free, any other value PRO with bg_pro.
        findViewById(R.id.imgPinBadge).setVisibility(TrialState.isActiveState() ? View.VISIBLE : View.INVISIBLE);
        ((TextView) findViewById(R.id.tvUserTypeBadge)).setText(TrialState.trialState == 1 ? "Free" : "PRO");
        findViewById(R.id.tvUserTypeBadge).setBackgroundResource(TrialState.trialState == 1 ? R.drawable.bg_free : R.drawable.bg_pro);

        // PopupScheduler runs once on the main looper, one second after this setup.
        new Handler(Looper.getMainLooper()).postDelayed(new PopupScheduler(this), 1000);
        disconnectDialogController = new DisconnectDialogController(this, false);

        // With no timeLimitController, SplashActivity is opened and everything below, including
        // the connect button listener, is left unset; onCreate likewise skips registering as
        // listener.
        if (((App) getApplication()).timeLimitController == null) {
            ViewUtils.openActivity(this, SplashActivity.class);
        } else {
            tvVersion = findViewById(R.id.tvVersion);

            try {
                // If the package info can't be read, the stack trace is printed and the version
                // text keeps its layout value.
                String version = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                tvVersion.setText(getString(R.string.version) + version);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The hotspot setting must be exactly the string 1; the same check gates the hotspot
            // tile further down.
            if (SettingsStore.get("hotspot").equals("1")) {
                View rowView = createMenuRow(R.drawable.pc_icn, getString(R.string.use_for_pc));
                rowView.setOnClickListener(new UseForPcClickListener(this, 1));
                // Only this row gets the theme's opaqueBg colour behind it.
                rowView.findViewById(R.id.layoutBack).setBackgroundColor(ThemeUtils.resolveThemeValue(this, R.attr.opaqueBg));
                addMenuRow(rowView);
            }

            // Rows appear in the order they are added: PC when enabled, split tunneling, more
            // apps, languages, the spacer-divider-spacer group, rate, share, feedback, about.
            View rowSplitTunnel = createMenuRow(R.drawable.split_tunnelling_icn, getString(R.string.split_tunneling));
            rowSplitTunnel.setOnClickListener(new SettingsClickListener(this, 2));
            addMenuRow(rowSplitTunnel);

            View rowMoreApps = createMenuRow(R.drawable.more_apps_dark, getString(R.string.more_apps));
            rowMoreApps.setOnClickListener(new FaqMoreAppsClickListener(this, 1));
            addMenuRow(rowMoreApps);

            View rowLanguage = createMenuRow(R.drawable.language_icn, getString(R.string.languages));
            rowLanguage.setOnClickListener(new RateLanguageSpeedTestClickListener(this, 1));
            addMenuRow(rowLanguage);

            // The spacers are 1 px wide and 10 dp tall. The divider uses MATCH_PARENT width,
            // 1 dp height and 0.2 alpha.
            View spacer1 = new View(this);
            spacer1.setLayoutParams(new ViewGroup.LayoutParams(1, ViewUtils.dpToPx(this, 10.0F)));
            addMenuRow(spacer1);
            View divider = new View(this);
            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(this, 1.0F)));
            divider.setBackgroundColor(ThemeUtils.resolveThemeValue(this, R.attr.separator));
            divider.setAlpha(0.2f);
            addMenuRow(divider);

            View spacer2 = new View(this);
            spacer2.setLayoutParams(new ViewGroup.LayoutParams(1, ViewUtils.dpToPx(this, 10.0F)));
            addMenuRow(spacer2);

            View rowRate = createMenuRow(R.drawable.rate_us_dark, getString(R.string.rate_us));
            rowRate.setOnClickListener(new handlers.RateClickListener(1, this));
            addMenuRow(rowRate);
            View rowShare = createMenuRow(R.drawable.share_icon_dark, getString(R.string.share_app));
            rowShare.setOnClickListener(new ShareClickListener(this));
            addMenuRow(rowShare);
            View rowFeedback = createMenuRow(R.drawable.feedback_dark, getString(R.string.feedback));
            rowFeedback.setOnClickListener(new JavascriptAddClickListener(this, 2));
            addMenuRow(rowFeedback);

            View rowAbout = createMenuRow(R.drawable.about_icn, getString(R.string.about_title));
            rowAbout.setOnClickListener(new NavClickListener(this, 1));
            addMenuRow(rowAbout);

            findViewById(R.id.toggleMode).setOnClickListener(new MainActionClickListener(this, 1));
            findViewById(R.id.containerClearCache).setOnClickListener(new ClickActionListener(this, 1));
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            findViewById(R.id.imgActionBarMenu).setOnClickListener(new DrawerToggleListener(drawerLayout));

            // An empty whatsapp setting hides the contact button with INVISIBLE, which keeps its
            // space in the layout, and gives it no listener.
            if("".equals(SettingsStore.get("whatsapp"))) {
                findViewById(R.id.btnContactUs).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.btnContactUs).setOnClickListener(new ContactUsClickListener(this));
            }
            findViewById(R.id.imgFlag).setOnClickListener(new NavigateClickListener(this, 1));

            // updateConnectButton later replaces this transparent background with a state drawable
            // when it resolves to this id.
            findViewById(R.id.buttonConnect).setBackgroundColor(Color.TRANSPARENT);
            findViewById(R.id.buttonConnect).setOnClickListener(new ConnectClickListener(this));

            // R.id.lottieConnect is the same view already held in lottieConnect; only that
            // animation gets MainAnimationEndListener, the other two get none here.
            LottieAnimationView mainAnimView = findViewById(R.id.lottieConnect);
            MainAnimationEndListener animEndListener = new MainAnimationEndListener(this);
            mainAnimView.addAnimatorListener(animEndListener);

            // Speed test, browser and exclude are added on every run through here, so toolCount is
            // at least 3 before the padding loop.
            View toolA = createToolTile(R.drawable.speed_test_icn, getString(R.string.tools_speedtest));
            toolA.setOnClickListener(new SpeedTestClickListener(this));
            addToolTile(toolA);

            View toolB = createToolTile(R.drawable.private_browser_icn, getString(R.string.tools_browser));
            toolB.setOnClickListener(new BrowserClickListener(this));
            addToolTile(toolB);

            if (SettingsStore.get("hotspot").equals("1")) {
                View toolHotspot = createToolTile(R.drawable.vpn_hotspot_icn, getString(R.string.tools_hotspot));
                toolHotspot.setOnClickListener(new handlers.HotspotClickListener(2, this));
                addToolTile(toolHotspot);
                // hotspotTool is set only when the hotspot tool is added, and stays null otherwise.
                hotspotTool = toolHotspot;
            }

            if (SettingsStore.get("screenMirroring").equals("1")) {
                View toolMirror = createToolTile(R.drawable.screen_mirroring_icn, getString(R.string.tools_mirroring));
                toolMirror.setOnClickListener(new MirroringClickListener(this, 2));
                addToolTile(toolMirror);
                // mirroringTool is set only when mirroring is enabled, and stays null otherwise.
                mirroringTool = toolMirror;
            }

            View toolExclude = createToolTile(R.drawable.split_tunnelling_icn, getString(R.string.tools_exclude));
            toolExclude.setOnClickListener(new AboutMainClickListener(this, 1));
            addToolTile(toolExclude);

            // Example: with hotspot and mirroring off and an empty ipUrl, toolCount is 3 after the
            // exclude tile and the loop below adds three blank tiles; with all three optional
            // tiles on it is already 6 and none are added.
            if (!SettingsStore.get("ipUrl").equals("")) {
                View toolIp = createToolTile(R.drawable.ip_checker_icn, getString(R.string.tools_checkip));
                toolIp.setOnClickListener(new InstagramCheckIpClickListener(this, 1));
                addToolTile(toolIp);
            }

            // Adds blank tool entries while fewer than six are counted.
            while (toolCount < 6)
                addToolTile(createToolTile(0, "         "));

            findViewById(R.id.btnRefreshServer).setOnClickListener(new TiktokRefreshClickListener(this, 1));
            // TaskRunnable is posted to the UI thread here, and refresh runs the same task again
            // after a reload.
            runOnUiThread(new TaskRunnable(this, 1));

            findViewById(R.id.btnCrown).setOnClickListener(new SubscriptionCloseRatingClickListener(0, this));
            findViewById(R.id.btnSubscribe).setOnClickListener(new commands.SubscribeClickListener(1, this));

            findViewById(R.id.imgAddTime).setOnClickListener(new ExtendTimeClickListener(this));
        }
    }

    // Sets the main screen's background to the drawable that the theme attribute names.
    public static void applyBackground(MainActivity activity, int attr) {
        activity.findViewById(R.id.layoutMain).setBackgroundResource(ThemeUtils.getThemeResourceId(activity, attr));
    }

    // How many runs the Telegram or YouTube popup waits once its channel has been opened.
    public static int getClickedLimit() {
        return 20;
    }

    // How many runs the Telegram or YouTube popup waits while its channel has not been opened.
    public static int getUnclickedLimit() {
        return 5;
    }

    @Override
    public final synchronized void onStateChanged(final VpnStatus status) {
        status.toString();
        // The switch runs later on the UI thread, so status is captured as a final for the
        // anonymous Runnable.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The screen's states: 2 connecting, 5 connected, 7 disconnecting, 8 disconnected.
                // While the tunnel is being checked the screen still shows connecting.
                switch (status) {
                    case CONNECTING:
                    case CHECKING:
                        showConnectionState(2);
                        break;
                    case CONNECTED:
                        showConnectionState(5);
                        break;
                    case DISCONNECTING:
                        showConnectionState(7);
                        break;
                    // Any other status, including ones not listed, shows the disconnected state.
                    default:
                        showConnectionState(8);
                }
            }
        });
    }

    // Shows the tunnel's download and upload rates, in bits per second.
    @Override
    public final void onTrafficRates(float inRate, float outRate) {
        // Formatting happens on the calling thread; only the two setText calls wait for the UI
        // thread.
        final AppUtils.BitSpeed in = AppUtils.formatBitSpeed(inRate);
        final AppUtils.BitSpeed out = AppUtils.formatBitSpeed(outRate);
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ((TextView) findViewById(R.id.tvDownload)).setText(in.value + " " + in.unit.trim());
                ((TextView) findViewById(R.id.tvUpload)).setText(out.value + " " + out.unit.trim());
            }
        });
    }

    // Adds a row to the drawer menu.
    public final void addMenuRow(View row) {
        ((LinearLayout) findViewById(R.id.layoutMenuItems)).addView(row);
    }

    // Adds a tile to the tools grid and counts it.
    public final void addToolTile(View tool) {
        ((ViewGroup) findViewById(R.id.layoutTools)).addView(tool);
        // Only tiles added here are counted, which is what the padding loop in initViews checks.
        toolCount++;
    }

    // Runs once the connected state is first shown.
    public final void onConnected() {
        started = true;
        updateServerView();
    }

    // Reloads the config and the server list in the background, then shows the chosen server and
    // the recent strip again.
    public final void refresh() {
        // The button stays disabled until the UI-thread runnable below re-enables it, so taps
        // during a reload don't start a second one.
        findViewById(R.id.btnRefreshServer).setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public final void run() {
                App app = App.instance;
                // These run on the worker thread, away from the UI; selectServer runs only after
                // prepareStartup returns.
                app.prepareStartup(app, null, true, new app.ui.actions.NoOpRunnable());
                ServerList.selectServer();
                // Views are touched only from the UI thread, so the results are applied there.
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        findViewById(R.id.btnRefreshServer).setEnabled(true);
                        updateServerView();
                        new TaskRunnable(MainActivity.this, 1).run();
                    }
                });
            }
        }).start();
    }

    // A drawer row: icon and title.
    public final View createMenuRow(int iconRes, String title) {
        // Passing the parent gives the row the right layout params, but attachToRoot false leaves
        // adding it to addMenuRow.
        View row = LayoutInflater.from(this).inflate(R.layout.layout_menu_item, (ViewGroup) findViewById(R.id.layoutMenuItems), false);
        ((ImageView) row.findViewById(R.id.imgMenuIcon)).setImageResource(iconRes);
        ((TextView) row.findViewById(R.id.tvMenuTitle)).setText(title);
        return row;
    }

    // A tool tile: icon and title; icon 0 leaves a blank tile.
    public final View createToolTile(int iconRes, String title) {
        // Same inflation as createMenuRow; the caller adds it through addToolTile so it is
        // counted.
        View tile = LayoutInflater.from(this).inflate(R.layout.layout_tool_item, (ViewGroup) findViewById(R.id.layoutTools), false);
        // With icon 0 the layout's own image stays, which is how padding tiles are made.
        if (iconRes != 0) {
            ((ImageView) tile.findViewById(R.id.imgToolIcon)).setImageResource(iconRes);
        }
        ((TextView) tile.findViewById(R.id.tvToolTitle)).setText(title);
        return tile;
    }

    // A blank view of the given width in dp, used between the recent-location items.
    public final View createSpacer(int widthDp) {
        View spacer = new View(this);
        // Height is fixed at 1 px; only the width is in dp.
        spacer.setLayoutParams(new ViewGroup.LayoutParams(ViewUtils.dpToPx(this, widthDp), 1));
        return spacer;
    }

    // The theme toggle switches between the dark and the light theme (the night mode that
    // ViewUtils picks the theme by); clear cache empties the app's cache folder.
    public final void handleViewClick(int id) {
        // The switch keys on the current theme: dark goes to MODE_NIGHT_NO, anything else to
        // MODE_NIGHT_YES.
        if (id == R.id.toggleMode) {
            AppCompatDelegate.setDefaultNightMode(ViewUtils.themeStyle(this) == R.style.AppThemeDark
                    ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
        } else if (id == R.id.containerClearCache) {
            AppUtils.deleteRecursive(getCacheDir());
            Toast.makeText(this, R.string.cache_cleared, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Also opened by the home item in onOptionsItemSelected.
     */
    public final void showNavigationMenu() {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.START);
    }

    /**
     * Marks the rating dialog as shown before constructing it; the dialog object is kept in
     * mRatingDialog.
     */
    public final void showRatingDialog() {
        rateDialogShown = true;
        mRatingDialog = new RatingDialog(this);
    }

    // Other screens open only while no connection change is under way.
    public final boolean isReadyToNavigate() {
        // Example: shownState 5 (connected) or 8 returns true, while 2 (connecting) or 7 returns
        // false.
        return shownState != 1 && shownState != 2 && shownState != 7;
    }

    // Shows the chosen country's flag and name, or Auto, and keeps the country as the connect key.
    public final void updateServerView() {
        // An unknown or missing code gives no CountryInfo: countryKey becomes empty, the label
        // reads Auto and, with a flag id of 0, flag_auto is shown.
        String code = Prefs.getString2(this, "countryIsoCode");
        CountryInfo country = LocationHelper.getCountryInfo(code);
        countryKey = country != null ? country.code : "";
        ((TextView) findViewById(R.id.tvServerLocation)).setText(country != null ? country.name : getString(R.string.auto));
        int flag = LocationHelper.getFlagResId(this, code);
        ((ImageView) findViewById(R.id.imgFlag)).setImageResource(flag != 0 ? flag : R.drawable.flag_auto);
    }

    // Opens the server list: with fake server lists only a country can be chosen, so the country
    // list; otherwise the list of servers by country.
    public final void openServerList() {
        if (TrialState.isFakeServerEnabled()) {
            // The current country name is passed as selectedCountry, or the literal auto when none
            // is found.
            CountryInfo country = LocationHelper.getCountryInfo(Prefs.getString2(this, "countryIsoCode"));
            Intent intent = new Intent(this, ServersListActivity.class);
            intent.putExtra("selectedCountry", country != null ? country.name : "auto");
            startActivity(intent);
        } else {
            ViewUtils.openActivity(this, ServersList2Activity.class);
        }
    }

    /**
     * state is a connection state, as onStateChanged passes. It is applied on the UI thread, so any
     * thread may call this.
     */
    public final synchronized void showConnectionState(final int state) {
        runOnUiThread(new ConnectionStateUpdater(this, state));
    }

    /**
     * TimerTask.run executes on the Timer's thread, so the view work is handed to RefreshRunnable
     * on the UI thread.
     */
    public final class RefreshTask extends TimerTask {
        /**
         * Captures the outer activity so RefreshRunnable can reach it through the task.
         */
        public final MainActivity activity = MainActivity.this;

        @Override
        public final void run() {
            runOnUiThread(new RefreshRunnable(this));
        }
    }

    // ==================== Activity Lifecycle Overrides ====================

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen may have changed the country, so the header is re-read whatever the
        // request or result code.
        updateServerView();
    }

    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when it is closed does the activity handle back
        // normally.
        if (drawer != null && drawer.isDrawerOpen(android.view.Gravity.START)) {
            drawer.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that every view inflated afterwards uses
        // it.
        ViewUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        initViews();
        VpnManager vpn = ((App) getApplication()).timeLimitController;
        if (vpn != null) {
            updateServerView();
            // The listener is set first, then the current state is replayed so the screen matches
            // it without waiting for the next change.
            vpn.listener = this;
            onStateChanged(vpn.state);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        connectionTimer.cancel();
        VpnManager vpn = ((App) getApplication()).timeLimitController;
        // The slot is cleared only if it still points here, so a newer MainActivity that
        // registered since keeps its registration.
        if (vpn != null && vpn.listener == this) {
            vpn.listener = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent rather than the one that created the
        // activity.
        setIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showNavigationMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        activityInForeground = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        activityInForeground = true;
        // Re-claims the listener slot on every resume, since it holds a single listener and may
        // have been cleared or taken while paused.
        VpnManager vpn = ((App) getApplication()).timeLimitController;
        if (vpn != null) {
            vpn.listener = this;
            onStateChanged(vpn.state);
            updateServerView();
        }
    }

}
