package com.obrevia.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.obrevia.app.R;

import app.ipinfo.ThemeUtils;

/**
 * Static view helpers. The theme follows the system's night mode: AppThemeDark at night,
 * AppThemeLight otherwise.
 */
public final class ViewUtils {

    /**
     * The screen's size in pixels.
     */
    public static Point screenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static void setNumColumns(GridView gridView, int columnCount) {
        gridView.setNumColumns(columnCount);
    }

    public static void overrideTransition(Activity activity, int enterAnimResId, int exitAnimResId) {
        activity.overridePendingTransition(enterAnimResId, exitAnimResId);
    }

    /**
     * Sets the theme before the activity's views are built.
     */
    public static void applyTheme(Activity activity) {
        activity.setTheme(themeStyle(activity));
    }

    /**
     * Sets the first style at night and the second otherwise.
     */
    public static void applyTheme(Activity activity, int darkStyle, int lightStyle) {
        activity.setTheme(isNight(activity) ? darkStyle : lightStyle);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void openActivity(Activity activity, Class<?> targetClass) {
        activity.startActivity(new Intent(activity, targetClass));
    }

    /**
     * The theme (and dialog) style in use.
     */
    public static int themeStyle(Context context) {
        return isNight(context) ? R.style.AppThemeDark : R.style.AppThemeLight;
    }

    private static boolean isNight(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Gives a status text the theme's accent colour.
     */
    public static void applyAccentColor(Context context, View view) {
        ((TextView) view).setTextColor(ThemeUtils.resolveThemeValue(context, R.attr.colorAccent));
    }

    /**
     * ConnectionStateUpdater passes these states to updateConnectButton. DISCONNECTED is used for
     * both the disconnecting and the disconnected states.
     */
    public enum ConnectionState {
        CONNECT, CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED
    }

    public static final class GridColumnsRunnable implements Runnable {
        public final GridView gridView;
        public final int columnCount;

        /**
         * Holds the grid and the column count for the run method.
         */
        public GridColumnsRunnable(GridView gridView, int columnCount) {
            this.gridView = gridView;
            this.columnCount = columnCount;
        }

        @Override
        public final void run() {
            setNumColumns(gridView, columnCount);
        }
    }

    public static final class ScrollStateListener implements AbsListView.OnScrollListener {
        /**
         * Fixed at construction and read only by the scroll callbacks.
         */
        public final int threshold;

        public ScrollStateListener(int threshold) {
            this.threshold = threshold;
        }

        @Override
        public final void onScroll(AbsListView view, int firstVisibleItem,
                                    int visibleItemCount, int totalItemCount) {
        }

        /**
         * When the list comes to rest, settles it after the current frame.
         */
        @Override
        public final void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                view.post(new ScrollSettleRunnable(this, view));
            }
        }

        public static final class ScrollSettleRunnable implements Runnable {
            public final ScrollStateListener scrollListener;
            public final AbsListView scrollView;

            /**
             * Binds the listener to the list view it came from, for a later run.
             */
            public ScrollSettleRunnable(ScrollStateListener scrollListener, AbsListView scrollView) {
                this.scrollListener = scrollListener;
                this.scrollView = scrollView;
            }

            /**
             * Within the threshold of the top, the list goes back to its first row.
             */
            @Override
            public final void run() {
                if (scrollView.getFirstVisiblePosition() < scrollListener.threshold) {
                    scrollView.smoothScrollToPosition(0);
                }
            }
        }
    }
}
