package com.obrevia.app.ui;

import android.content.Context;
import android.view.View;

public final class ItemListAdapter extends adapters.ViewAdapters.ItemViewAdapter<ItemListAdapter.ItemHolder> {

    /**
     * Row data with plain mutable fields; nothing checks the id or name.
     */
    public static final class ItemHolder {

        public int id;

        public String name;

        public boolean selected;
    }

    public interface SelectionListener {
    }

    /**
     * Stays null until assigned. SelectionListener declares no methods, so any implementing class
     * fits.
     */
    public SelectionListener listener = null;

    public ItemListAdapter(Context context) {
        super(context);
    }

    @Override
    public final native View a(Object item);

    static {
        System.loadLibrary("fictive");
    }
}
