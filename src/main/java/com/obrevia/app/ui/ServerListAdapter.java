package com.obrevia.app.ui;

import android.content.Context;
import android.view.View;

public final class ServerListAdapter extends adapters.ViewAdapters.ItemViewAdapter<ServerListAdapter.ServerItem> {

    public static final class ServerItem {

        public int id;

        public String name;

        public int index;

        public boolean visible;

        public boolean enabled;

        public int level;
    }

    /**
     * Declares no methods; ServerSelectionHandler implements it.
     */
    public interface ServerSelectionListener {
    }

    /**
     * Both selection fields start null and hold a single selection at a time.
     */
    public View selectedView;

    public ServerItem selectedItem;

    /**
     * Stays null until a listener is assigned.
     */
    public ServerSelectionListener listener = null;

    public ServerListAdapter(Context context) {
        super(context);
    }

    @Override
    public final native View a(Object item);

    public final native void e(View row, ServerItem item);

    static {
        System.loadLibrary("fictive");
    }
}
