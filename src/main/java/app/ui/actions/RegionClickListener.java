/*
 * Holds a CountryNodeHolder and one of its ItemHolder rows to handle a click on that row. Nothing
 * happens when the adapter has no listener.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.CountryNodeHolder;

public final class RegionClickListener implements View.OnClickListener {

    public final CountryNodeHolder adapter;

    public final CountryNodeHolder.ItemHolder item;

    public RegionClickListener(CountryNodeHolder adapter, CountryNodeHolder.ItemHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            String selected = item.name;
        }
    }
}
