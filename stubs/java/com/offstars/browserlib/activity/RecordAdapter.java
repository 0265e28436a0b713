/*
 * Stand-in for com.offstars.browserlib (an outside browser library that no registry serves): the
 * list adapter of the browser's overview records, written from the project's callers.
 */
package com.offstars.browserlib.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevia.app.R;

import java.util.List;

import app.database.Record;
import app.helper.BrowserHelper;

/** A record row: title, the address (read back by HistoryItemClickListener) and filter colour. */
public class RecordAdapter extends ArrayAdapter<Record> {

    public RecordAdapter(final Context context, final List<Record> records) {
        super(context, R.layout.record_item, R.id.record_item_title, records);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        final Record record = getItem(position);
        ((TextView) view.findViewById(R.id.record_item_title)).setText(record.title);
        ((TextView) view.findViewById(R.id.record_item_time)).setText(record.url);
        BrowserHelper.setFilterIcon((ImageView) view.findViewById(R.id.record_item_icon), record.icon);
        return view;
    }

}
