/*
 * Lists countries to connect through: a quick list of the first four, the full list, and an "auto"
 * row. onCreate reads the country name passed in and ticks the auto row or the matching country.
 * It builds the items from the tunnel manager's country codes, or from every known country when
 * that list is empty. selectServer stores a choice by country name, and the auto row calls it with
 * "auto" and closes the screen. onResume reads the stored "countryIsoCode" back and calls
 * refreshList, so the ticks follow the saved choice.
 */
package com.obrevia.app.ui;

import android.content.res.TypedArray;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.ads.AdManager;

import app.location.LocationHelper;
import app.cache.ServerList;
import app.ipinfo.Prefs;
import app.ui.actions.CloseActivityClickListener;
import app.ui.actions.ServerItem;
import app.ui.actions.ServerListAdapter;
import app.ui.actions.LocalizedActivity;
import app.ui.actions.ServerListItemClickListener;
import app.ui.actions.ServerSelectListener;
import app.ui.actions.ValueCache;
import app.ipinfo.CountryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ServersListActivity extends LocalizedActivity {
    public ListView serversListView;
    public ListView quickServersListView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		ViewUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servers_list);

		// Load ads
		FrameLayout layout = findViewById(R.id.native_ads);
		if(layout != null) AdManager.loadNative(this, "serverlist_native", R.layout.native_template3, layout);

		// Back button
		findViewById(R.id.btnBack).setOnClickListener(new CloseActivityClickListener(this));
		serversListView = findViewById(R.id.listServers);
		quickServersListView = findViewById(R.id.quickListServers);

		String selectedCountry;
		// On first start the country comes from the intent extras, or "" when there are none;
		// after recreation it is read from the saved state.
		if(savedInstanceState == null) {
			BaseBundle extras = getIntent().getExtras();
			if(extras != null) selectedCountry = extras.getString("selectedCountry");
			else selectedCountry = "";
		} else {
			selectedCountry = (String) savedInstanceState.getSerializable("selectedCountry");
		}

		String selectedItem = "auto";
		// "auto" in any letter case ticks the auto row. Any other non-null name unticks it and
		// clears selectedItem until a matching country row is found below.
		if(selectedCountry != null) {
			if(selectedCountry.toLowerCase().equals("auto")) {
				TypedArray array = getTheme().obtainStyledAttributes(R.style.AppTheme, new int[] { R.attr.selected });
				int resourceId = array.getResourceId(0, 0);
				((ImageView) findViewById(R.id.imgAutoServerSelected)).setImageResource(resourceId);
				array.recycle();
			} else {
				TypedArray array = getTheme().obtainStyledAttributes(R.style.AppTheme, new int[] { R.attr.not_select });
				int resourceId = array.getResourceId(0, 0);
				((ImageView) findViewById(R.id.imgAutoServerSelected)).setImageResource(resourceId);
				array.recycle();
				selectedItem = "";
			}
		} else {
			selectedItem = "";
		}

		// Build the country list ordered by rank
		ArrayList<ServerItem> items = new ArrayList<>();
		Random random = new Random(System.currentTimeMillis());
		// The tunnel manager's codes decide which countries appear; an empty list falls back to
		// every country LocationHelper knows.
		ArrayList<String> countryCodes = ((App) getApplication()).timeLimitController.tunnelManager.countryCodes;
		if(countryCodes.size() > 0) {
			// With ranks 1 to 5 in the outer loop, items come out grouped by ascending cached
			// rank. A code whose cached value is outside 1 to 5 is not listed.
			for(int rank = 1; rank <= 5; rank++) {
				for(String code : countryCodes) {
					if(ValueCache.getCachedValue(code) == rank) {
						CountryInfo info = LocationHelper.getCountryInfo(code);
						if(info != null) {
							// The third argument is random below rank times 20, for example 0 to
							// 19 for rank 1 and 0 to 99 for rank 5. The flag is looked up by the
							// lower-cased code.
							items.add(new ServerItem(info.name, LocationHelper.getFlagResId(this, info.code.toLowerCase()), random.nextInt(rank * 20)));
						}
					}
				}
			}
		} else {
			for(int rank = 1; rank <= 5; rank++) {
				for(CountryInfo info : LocationHelper.getCountries()) {
					if(ValueCache.getCachedValue(info.code) == rank) {
						items.add(new ServerItem(info.name, LocationHelper.getFlagResId(this, info.code.toLowerCase()), random.nextInt(rank * 20)));
					}
				}
			}
		}

		for(ServerItem item : items) {
			// Rows are matched by country name, so the value passed in must be a name as listed,
			// not a code.
			if(item.country.equals(selectedCountry)) {
				item.selected = true;
				selectedItem = selectedCountry;
			}
		}

		if(selectedItem.equals("")) {
			try {
				String countryName = LocationHelper.getCountryInfo(countryCodes.get(random.nextInt(countryCodes.size()))).name;
			} catch (Exception e) {}
		}

		// Copying the subList gives the quick adapter a list of its own. Both lists still hold the
		// same ServerItem objects, so a tick set through one shows in the other.
		List<ServerItem> quickItems = items.subList(0, Math.min(4, items.size()));
		ArrayList<ServerItem> quickList = new ArrayList<>(quickItems);
		ServerListAdapter quickAdapter = new ServerListAdapter(this, quickList);
		quickServersListView.setAdapter(quickAdapter);
		quickServersListView.setOnItemClickListener(new ServerSelectListener(this));
		ServerListAdapter adapter = new ServerListAdapter(this, items);
		serversListView.setAdapter(adapter);
		serversListView.setOnItemClickListener(new ServerListItemClickListener(this));
		findViewById(R.id.layoutAutoServer).setOnClickListener(autoServerListener);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
    }

	// Chooses the country with this name, or, for "auto", no country: the next connect then takes
	// the chosen server wherever it is.
	public static void selectServer(ServersListActivity activity, String countryName) {
		// An exact name match stores that country's code through ServerList.selectCountry. "auto"
		// or any unmatched name falls through and clears countryIsoCode instead.
		for (CountryInfo info : LocationHelper.getCountries()) {
			if (info.name.equals(countryName)) {
				ServerList.selectCountry(info.code);
				return;
			}
		}
		Prefs.putString2(activity, "countryIsoCode", "");
	}

	public static void refreshList(ServersListActivity activity, String selItem) {
		// Ticks the row of the chosen country, or the auto row.
		ListView[] lists = {activity.quickServersListView, activity.serversListView};
		for (ListView list : lists) {
			// The cast relies on onCreate having set a ServerListAdapter on both lists, so this
			// must run after onCreate.
			ServerListAdapter adapter = (ServerListAdapter) list.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				// Each row's tick is recomputed, so the earlier choice is cleared when another one
				// is ticked.
				adapter.getItem(i).selected = adapter.getItem(i).country.equals(selItem);
			}
			adapter.notifyDataSetChanged();
		}
		// The auto image takes the theme's selected drawable only for "auto", and not_select
		// otherwise.
		TypedArray array = activity.getTheme().obtainStyledAttributes(R.style.AppTheme,
				new int[] { "auto".equals(selItem) ? R.attr.selected : R.attr.not_select });
		((ImageView) activity.findViewById(R.id.imgAutoServerSelected)).setImageResource(array.getResourceId(0, 0));
		array.recycle();
    }
	
    @Override
    public final void onResume() {
		super.onResume();
		// An empty or unknown stored code gives null here, which is shown as auto. This runs after
		// onCreate and replaces the ticks set there from the intent.
		CountryInfo chosen = LocationHelper.getCountryInfo(Prefs.getString2(this, "countryIsoCode"));
		refreshList(this, chosen != null ? chosen.name : "auto");
    }

    public View.OnClickListener autoServerListener = new View.OnClickListener() {

        @Override
        public final void onClick(View v) {
			// The choice is stored before finish closes the list.
			selectServer(ServersListActivity.this, "auto");
			finish();
        }
    };
	
}
