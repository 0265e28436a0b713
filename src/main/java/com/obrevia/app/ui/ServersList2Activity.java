/*
 * Shows ServerList.servers as a two-level tree of countries over their servers, filtered by the
 * selected tab and the search text. onCreate adds one tab per entry of tabTitleIds and builds tab
 * 0 with an empty search. TabSelectListener and SearchTextWatcher call populateTree again on each
 * tab change or text edit, and each call discards and rebuilds the whole tree. A server's key is
 * its "id" value, or its "name" when it has no id. That key is matched against the saved server
 * and the starred list, and it is shown as the row label.
 */
package com.obrevia.app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;
import com.obrevia.app.App;
import com.obrevia.app.R;

import app.location.LocationHelper;
import app.listeners.SettingsClickListener;
import app.ui.actions.LocalizedActivity;
import app.cache.ServerList;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import app.ipinfo.CountryInfo;
import app.ipinfo.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

public class ServersList2Activity extends LocalizedActivity {
    public static final int DEFAULT_TAB = 0;

    public EditText searchEditText;
	/**
	 * The order here sets the tab order, so tab position i always maps to tabTitleIds[i] in
	 * populateTree.
	 */
	public final int[] tabTitleIds = {
		R.string.server_tab_general, R.string.server_tab_game, R.string.server_tab_streaming,
		R.string.server_tab_torrent, R.string.server_tab_starred
	};

    public TabLayout tabLayout;

	/** Prefs key of the starred servers' ids, comma-separated. */
	public static final String STARRED_KEY = "starredServers";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		ViewUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servers_list2);
		findViewById(R.id.btnBack).setOnClickListener(new SettingsClickListener(this, 3));
		tabLayout = findViewById(R.id.tabLayout);
		for (String title : getTabTitles()) {
			tabLayout.addTab(tabLayout.newTab().setText(title));
		}
		tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
		searchEditText = findViewById(R.id.etSearch);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		// The first build uses tab 0 and no filter, which matches the tab that TabLayout selects
		// by default once tabs are added.
		populateTree(DEFAULT_TAB, "");
    }

	public final String[] getTabTitles() {
		String[] titles = new String[tabTitleIds.length];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = getString(tabTitleIds[i]);
		}
		return titles;
    }

	/**
	 * tabIndex must lie within 0 to 4, the range of tabTitleIds. search may be null or blank to
	 * show every server that passes the tab filter.
	 */
	public final void populateTree(int tabIndex, String search) {
		String defaultLang = "en";
		Locale locale = new Locale(defaultLang);
		Configuration configuration = getResources().getConfiguration();
		Configuration newConfig = new Configuration(configuration);
		newConfig.setLocale(locale);

		// Tab titles are compared against the English names
		Context localizedContext = createConfigurationContext(newConfig);
		// Because the title is resolved in English, the servers' "purpose" values and the literal
		// "Starred" must equal the English strings whatever the UI language is.
		String selectedTabTitle = localizedContext.getResources().getString(tabTitleIds[tabIndex]);

		RelativeLayout treeLayout = findViewById(R.id.treeLayout);

		// Clearing the old views first makes each call replace the tree rather than add a second
		// one.
		treeLayout.removeAllViews();

		TreeNode root = new TreeNode(null);
		HashMap<String, TreeNode> countryNodes = new HashMap<>();

		ArrayList<HashMap<String, String>> serversList = ServerList.servers;

		// Seeded from the clock, so the ping values differ on every rebuild.
		Random random = new Random(System.currentTimeMillis());

        String defaultServerName = "";
        try {
	        // The saved server's key, as the tree compares it; "" when it is no longer listed, so a
	        // random server is marked instead. With no server to mark, the warning dialog shows.
	        // The tree is still built afterwards.
	        String savedServer = Prefs.getString2(App.instance, "selectedServer");
	        defaultServerName = ServerList.findServerByName(savedServer) != null ? savedServer : "";
	        Random r = new Random(System.currentTimeMillis());
	
	        boolean selected = false;
	        // selected becomes true only when some server's id-or-name key equals the saved value
	        // exactly; otherwise the random pick below replaces it.
	        if(!defaultServerName.equals("")) {
	            for(Iterator<HashMap<String, String>> it = ServerList.servers.iterator(); it.hasNext(); ) {
	                HashMap<String, String> server = it.next();
	                String key = "";
	                if(server.containsKey("id")) key = server.get("id"); else
	                    if(server.containsKey("name")) key = server.get("name");
	
	                if(key.equals("")) continue;
	                if(key.equals(defaultServerName)) {
	                    selected = true;
	                    break;
	                }
	            }
	        }
	        // Pick a random server when the saved one is not available
	        if(!selected && serversList.size() > 0)
	        for(int counter = 0; counter < 10; counter++) {
	            int index = r.nextInt(serversList.size());
	            if(serversList.get(index).containsKey("id")) defaultServerName = serversList.get(index).get("id"); else
	                if(serversList.get(index).containsKey("name")) defaultServerName = serversList.get(index).get("name");
	                else defaultServerName = "";
	            if(!defaultServerName.equals("")) break;
	        }
	        // An empty key after the draws is turned into an exception so that the catch shows the
	        // warning. The catch also takes any other failure raised inside the try.
	        if(defaultServerName.equals("")) throw new IllegalStateException("no server");
        } catch (Exception e) {
			AlertDialogHelper dlg = new AlertDialogHelper(this, true);
        	dlg.show(R.drawable.important_icon, "Warning", 
        		"Currently no any server available, please try again later",
        		"OK", null);
        }

		for (HashMap<String, String> serverData : serversList) {
			if (!serverData.containsKey("country")) continue;
			
			String country = serverData.get("country");
			String serverName = "";
			if(serverData.containsKey("id")) serverName = serverData.get("id"); else
				if(serverData.containsKey("name")) serverName = serverData.get("name");
			
			// A country node is built by the first of its servers that passes both filters, and
			// countryNodes then makes later servers of that country skip. Since && binds tighter
			// than ||, the following filter keeps a server when the tab is Starred and its key is
			// starred, or when its purpose equals the tab's English title.
			if(countryNodes.containsKey(country) || !matchesSearch(search, serverData)) continue;

			// Фильтруем только нужные серверы по категории или Starred
			if(!(selectedTabTitle.equals("Starred") && isStarred(serverName)
					|| selectedTabTitle.equals(serverData.get("purpose")))) continue;
			
			int flagResId = LocationHelper.getFlagResId(this, country);
			CountryInfo countryInfo = LocationHelper.getCountryInfo(country);
			// A country unknown to LocationHelper gets no node, so all of its servers are left
			// out.
			if(countryInfo != null) {
				String countryTitle = countryInfo.name;
				CountryNodeHolder.ItemHolder item =
						new CountryNodeHolder.ItemHolder();
				item.name = countryTitle;
				item.flagResId = flagResId;
				item.selected = false;
				
				CountryNodeHolder countryHolder = new CountryNodeHolder(this);
				countryHolder.listener = new DefaultSelectionListener();
				
				TreeNode countryNode = new TreeNode(item);
				countryNode.setViewHolder(countryHolder);
				countryNodes.put(country, countryNode);

                // Заполняем сервера страны
                for (HashMap<String, String> serverSubData : serversList) {
                    if (!serverSubData.containsKey("country")) continue;

                    String serverCountry = serverSubData.get("country");

                    if (!serverCountry.equals(country)) continue;
                    
                    if(!matchesSearch(search, serverSubData)) continue;

                    serverName = "";
                    if(serverSubData.containsKey("id")) serverName = serverSubData.get("id"); else
                    if(serverSubData.containsKey("name")) serverName = serverSubData.get("name");

                    // Servers with neither id nor name are skipped, because the key is what
                    // selection and starring use.
                    if (!serverName.equals("")) {
						// Фильтруем только нужные серверы по категории или Starred
						if(!(selectedTabTitle.equals("Starred") && isStarred(serverName)
								|| selectedTabTitle.equals(serverSubData.get("purpose")))) continue;
						
						boolean isStarred = isStarred(serverName);
                        // The ping lies in 50 to 399 inclusive: 50 plus nextInt(350), which
                        // returns 0 to 349.
                        int ping = 50 + random.nextInt(350);
                        // Only servers whose key equals defaultServerName are marked. After a
                        // failed pick that key is "", so no row that has a key is marked.
                        boolean isSelected = defaultServerName.equals(serverName);

						ServerNodeHolder.ServerItem serverItem =
								new ServerNodeHolder.ServerItem();
						serverItem.name = serverName;
						serverItem.flagResId = flagResId;
						serverItem.ping = ping;
						serverItem.selected = isSelected;
						serverItem.starred = isStarred;
						
						ServerNodeHolder serverHolder = new ServerNodeHolder(this);
						// Each handler gets the country, the server key and its own holder, so a
						// tap is tied to that row.
						serverHolder.listener = new ServerSelectionHandler(this, country, serverName, serverHolder);
					
						TreeNode serverNode = new TreeNode(serverItem);
						serverNode.setViewHolder(serverHolder);
						countryNode.addChild(serverNode);
                    }
                }

				root.addChild(countryNode);
			}
		}

		AndroidTreeView treeView = new AndroidTreeView(this, root);
		
		// The tree view draws into a vertical LinearLayout with id tree_items, which a
		// ScrollView wraps.
		treeLayout.addView(treeView.getView());
	}
	

	/**
	 * Commas on both sides make only whole entries match. With the stored value "de1,us2", "us2"
	 * matches through ",us2,", while "us" does not, because ",us," is absent.
	 */
	public final boolean isStarred(String serverId) {
		return ("," + Prefs.getString2(this, STARRED_KEY) + ",").contains("," + serverId + ",");
    }

	public static boolean matchesSearch(String search, HashMap<String, String> serverData) {
		// An empty search matches every server; otherwise the name, id, country code or country name
		// must contain it, in any letter case.
		if (search == null || search.trim().isEmpty()) {
			return true;
		}
		// Locale.ROOT keeps lower-casing independent of the device language, and the trimmed
		// needle is matched as a substring.
		String needle = search.trim().toLowerCase(Locale.ROOT);
		// The country's display name is null for an unknown code; only the three raw fields are
		// searched then.
		CountryInfo country = LocationHelper.getCountryInfo(serverData.get("country"));
		String[] fields = {serverData.get("name"), serverData.get("id"), serverData.get("country"),
				country != null ? country.name : null};
		for (String field : fields) {
			if (field != null && field.toLowerCase(Locale.ROOT).contains(needle)) {
				return true;
			}
		}
		return false;
    }

	public ServersList2Activity() {
		super();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
    }

	@Override
	public final void onResume() {
		super.onResume();
    }
}
