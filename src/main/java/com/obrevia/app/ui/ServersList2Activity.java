package com.obrevia.app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.material.tabs.TabLayout;
import com.obrevia.app.App;
import com.obrevia.app.R;

import countries.LocationHelper;
import app.ui.actions.LocalizedActivity;
import app.cache.ServerList;
import tree.TreeNode;
import treeview.TreeRenderer;
import treeview.TreeView;
import app.ipinfo.ByteSizeText;
import app.ipinfo.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

/**
 * Server picker that shows a tree of countries and their servers, filtered by the selected tab and
 * the search text.
 */
public class ServersList2Activity extends LocalizedActivity {
    public static final int DEFAULT_TAB = 0;

    public EditText searchEditText;
	/**
	 * The order must match the tab positions, because populateTree indexes this array with
	 * tabIndex (0 to 4).
	 */
	public final int[] tabTitleIds = {
		R.string.server_tab_general, R.string.server_tab_game, R.string.server_tab_streaming,
		R.string.server_tab_torrent, R.string.server_tab_starred
	};

    public TabLayout tabLayout;

	@Override
	public final native void onCreate(Bundle savedInstanceState);

	public final native String[] getTabTitles();

	/**
	 * Rebuilds the whole tree for one tab and one search string. tabIndex must be within 0 to 4.
	 */
	public final void populateTree(int tabIndex, String search) {
		String defaultLang = "en";
		// The title is resolved in English so that comparing it with "Starred" and with each
		// server's "purpose" value does not depend on the UI language.
		Locale locale = new Locale(defaultLang);
		Configuration configuration = getResources().getConfiguration();
		Configuration newConfig = new Configuration(configuration);
		newConfig.setLocale(locale);

		// Tab titles are compared against the English names
		Context localizedContext = createConfigurationContext(newConfig);
		String selectedTabTitle = localizedContext.getResources().getString(tabTitleIds[tabIndex]);

		RelativeLayout treeLayout = (RelativeLayout) findViewById(R.id.treeLayout);

		// The old tree is cleared first. Without this, every call would stack another ScrollView
		// into the layout.
		treeLayout.removeAllViews();

		TreeNode root = new TreeNode(null);
		// Holds one node per country. Later servers of an already added country are skipped,
		// because the inner loop has already attached them.
		HashMap<String, TreeNode> countryNodes = new HashMap<>();

		ArrayList<HashMap<String, String>> serversList = ServerList.servers;

		Random random = new Random(System.currentTimeMillis());

        String defaultServerName = "";
        try {
	        // Any exception here, such as the saved server not being found, shows the warning
	        // dialog. The tree is still built afterwards.
	        defaultServerName = (String) ServerList.findServerByName(Prefs.getString2(App.instance, "selectedServer")).get("name");
	        ArrayList<HashMap<String, String>> servers = serversList;
	        Random r = new Random(System.currentTimeMillis());
	
	        boolean selected = false;
	        // A server's key is its id, or its name when it has no id. Entries with neither key
	        // are skipped.
	        if(!defaultServerName.equals("")) {
	            for(Iterator<HashMap<String, String>> i = ServerList.servers.iterator(); i.hasNext(); ) {
	                HashMap<String, String> o = i.next();
	                String s = "";
	                if(o.containsKey("id")) s = o.get("id"); else
	                    if(o.containsKey("name")) s = o.get("name");
	
	                if(s.equals("")) continue;
	                if(s.equals(defaultServerName)) {
	                    selected = true;
	                    break;
	                }
	            }
	        }
	        // Pick a random server when the saved one is not available
	        if(!selected && servers.size() > 0)
	        for(int counter = 0; counter < 10; counter++) {
	            int index = r.nextInt(servers.size());
	            if(servers.get(index).containsKey("id")) defaultServerName = (String) servers.get(index).get("id"); else
	                if(servers.get(index).containsKey("name")) defaultServerName = (String) servers.get(index).get("name");
	                else defaultServerName = "";
	            if(!defaultServerName.equals("")) break;
	        }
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
			if(serverData.containsKey("id")) serverName = (String) serverData.get("id"); else
				if(serverData.containsKey("name")) serverName = (String) serverData.get("name");
			
			// A country whose first server fails the search can still be added later through
			// another server that matches.
			if(countryNodes.containsKey(country) || !matchesSearch(search, serverData)) continue;

			// Фильтруем только нужные серверы по категории или Starred
			if(!(selectedTabTitle.equals("Starred") && isStarred(serverName)
					|| selectedTabTitle.equals(serverData.get("purpose")))) continue;
			
			int id = LocationHelper.getFlagResource(this, country);
			ByteSizeText cd = LocationHelper.getCountryInfo(country);
			// Countries without info from getCountryInfo are left out of the tree, together with
			// all their servers.
			if(cd != null) {
				String countryTitle = cd.value;
				ItemListAdapter.ItemHolder item =
						new ItemListAdapter.ItemHolder();
				item.name = countryTitle;
				item.id = id;
				item.selected = false;
				
				ItemListAdapter adapter = new ItemListAdapter(this);
				adapter.listener = new DefaultSelectionListener();
				
				TreeNode countryNode = new TreeNode(item);
				countryNode.view = adapter;
				adapter.node = countryNode;
				countryNodes.put(country, countryNode);

                // Заполняем сервера страны
                for (HashMap<String, String> serverSubData : serversList) {
                    if (!serverSubData.containsKey("country")) continue;

                    String serverCountry = serverSubData.get("country");

                    if (!serverCountry.equals(country)) continue;
                    
                    if(!matchesSearch(search, serverSubData)) continue;

                    serverName = "";
                    if(serverSubData.containsKey("id")) serverName = (String) serverSubData.get("id"); else
                    if(serverSubData.containsKey("name")) serverName = (String) serverSubData.get("name");

                    if (!serverName.equals("")) {
						// Фильтруем только нужные серверы по категории или Starred
						if(!(selectedTabTitle.equals("Starred") && isStarred(serverName)
								|| selectedTabTitle.equals(serverSubData.get("purpose")))) continue;
						
						boolean isStarred = isStarred(serverName);
                        // The displayed ping is random, ranging from 50 to 399, and differs on
                        // every rebuild.
                        int ping = 50 + random.nextInt(350);
                        boolean isSelected = defaultServerName.equals(serverName);

						ServerListAdapter.ServerItem serverItem =
								new ServerListAdapter.ServerItem();
						serverItem.name = serverName;
						serverItem.id = id;
						serverItem.index = ping;
						// enabled marks the currently selected server, and visible marks a starred
						// one.
						serverItem.enabled = isSelected;
						serverItem.visible = isStarred;
						
						ServerListAdapter inneradapter = new ServerListAdapter(this);
						inneradapter.listener = new ServerSelectionHandler(this, country, serverName, inneradapter);
					
						TreeNode serverNode = new TreeNode(serverItem);
						serverNode.view = inneradapter;
						inneradapter.node = serverNode;
						countryNode.children.add(serverNode);
                    }
                }

				root.children.add(countryNode);
			}
		}

		TreeView treeView = new TreeView(this, root);
		RelativeLayout treeViewLayout = (RelativeLayout) findViewById(R.id.treeLayout);
		
		// The renderer draws into the vertical LinearLayout with id tree_items, which the
		// ScrollView wraps.
		ScrollView scrollView = new ScrollView(treeView.context);
		
		LinearLayout layout = new LinearLayout(treeView.context, null, 0);
		layout.setId(R.id.tree_items);
		layout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(layout);
	
		TreeNode root2 = treeView.root;
		TreeRenderer renderer = new TreeRenderer(treeView.context, layout);
		renderer.node = root2;
		root2.view = renderer;
		treeView.render(root2);
		
		treeViewLayout.addView(scrollView);
	}
	
	static { System.loadLibrary("fictive"); }

	public final native boolean isStarred(String serverId);

	public static native boolean matchesSearch(String search, HashMap<String, String> serverData);

	public ServersList2Activity() {
		super();
	}

	@Override
	public final native void onDestroy();

	@Override
	public final native void onResume();
}
