package com.obrevia.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * Static view helpers implemented natively. The library must load before any helper or nested
 * class is used.
 */
public final class ViewUtils {

    static {
        System.loadLibrary("fictive");
    }

    public static native Point e();

    public static native void g(GridView gridView, int columnCount);

    public static native void c(Activity activity, int enterAnimResId, int exitAnimResId);

    public static native void b(Activity activity);

    public static native int d(Context context, float dp);

    public static native void h(Activity activity, Class<?> targetClass);

    public static native int f(Context context);

    public static native void a(Context context, View view);

    /**
     * ConnectionStateUpdater passes these states to updateConnectButton. DISCONNECTED is used for
     * both the disconnecting and the disconnected states.
     */
    public enum ConnectionState {
        CONNECT, CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED
    }

    public static final class GridColumnsRunnable implements Runnable {
        static {
            System.loadLibrary("fictive");
        }

        public final GridView gridView;
        public final int columnCount;

        /**
         * Holds the grid and the column count for the native run method.
         */
        public GridColumnsRunnable(GridView gridView, int columnCount) {
            this.gridView = gridView;
            this.columnCount = columnCount;
        }

        @Override
        public final native void run();
    }

    public static final class ScrollStateListener implements AbsListView.OnScrollListener {
        static {
            System.loadLibrary("fictive");
        }

        /**
         * Fixed at construction and read only by the native scroll callbacks.
         */
        public final int threshold;

        public ScrollStateListener(int threshold) {
            this.threshold = threshold;
        }

        @Override
        public final native void onScroll(AbsListView view, int firstVisibleItem,
                                    int visibleItemCount, int totalItemCount);

        @Override
        public final native void onScrollStateChanged(AbsListView view, int scrollState);

        public static final class ScrollSettleRunnable implements Runnable {
            static {
                System.loadLibrary("fictive");
            }

            public final ScrollStateListener scrollListener;
            public final AbsListView scrollView;

            /**
             * Binds the listener to the list view it came from, for a later native run.
             */
            public ScrollSettleRunnable(ScrollStateListener scrollListener, AbsListView scrollView) {
                this.scrollListener = scrollListener;
                this.scrollView = scrollView;
            }

            @Override
            public final native void run();
        }
    }
}
