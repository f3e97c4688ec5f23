/*
 * Shows the map browser: a navigation drawer picks one of nine map categories, and each load
 * clears the shared MapStore, fetches a JSON array for that category and fills MapStore.allMaps
 * with map entries, promoted-app entries and, when AppConfig.nativeAdsEnabled is set, empty
 * MapEntry rows. On success a new MapListFragment replaces the content area and goes on the back
 * stack. On failure the visible list is refreshed and a toast shown. onCreate builds the loading
 * dialog before making the first loadCategory call. Loads and screen changes add to
 * AppConfig.eventCount, which onScreenChanged logs against AppConfig.maxEvents before calling
 * showFullAd.
 */
package com.evvefen.citycastlemaps;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.draneren.block.resource.mcpe.AdActivity;
import com.draneren.block.resource.mcpe.ApiEndpoints;
import com.draneren.block.resource.mcpe.AppConfig;
import com.draneren.block.resource.mcpe.AppUtils;
import com.draneren.block.resource.mcpe.HttpRequestTask;
import com.draneren.block.resource.mcpe.MapEntry;
import com.draneren.block.resource.mcpe.MapListAdapter;
import com.draneren.block.resource.mcpe.MapListFragment;
import com.draneren.block.resource.mcpe.MapStore;
import com.evvefen.skywar.castle.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainAc extends AdActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Replaced on every successful load; onBackPressed checks whether it is visible to decide
     * between the exit dialog and default back handling.
     */
    MapListFragment listFragment;
    /**
     * Created in onCreate, shown at the start of every load and dismissed in both onSuccess and
     * onError.
     */
    ProgressDialog loadingDialog;

    /**
     * Set per category in loadCategory and logged as the event name in onSuccess.
     */
    String title = "";

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // An item's index in this array is the position passed to loadCategory, so the order must
        // match list_category there: btn1 gives 0, "Adventure"; btn9 gives 8, "Survival".
        int[] list_id = new int[]{
                R.id.btn1,
                R.id.btn2,
                R.id.btn3,
                R.id.btn4,
                R.id.btn5,
                R.id.btn6,
                R.id.btn7,
                R.id.btn8,
                R.id.btn9};

        for (int i = 0; i < list_id.length; i++) {
            if (id == list_id[i]) {
                loadCategory(i);
            }
        }

        // Checked after the category loop; the drawer is closed for every item, and returning true
        // marks the tapped item as selected.
        if (id == R.id.btnRate) {
            AppUtils.rateApp(this);
        } else if (id == R.id.btnShare) {
            String message = "Download maps for Minecraft PE here!";
            AppUtils.shareApp(this, "Share App", message);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * position must be 0 to 8; a larger value throws at list_category before MapStore is touched.
     */
    public void loadCategory(int position) {
        String[] list_category = new String[]{
                "Adventure",
                "Creation",
                "Minigame",
                "Parkour",
                "Puzzle",
                "PvP",
                "Redstone",
                "Roller",
                "Survival"};

        title = list_category[position] + " MCPE Maps";

        // Cleared before the request starts, so the previous list is gone even if this load fails.
        MapStore.clear();
        AppConfig.eventCount = AppConfig.eventCount + 3;

        loadingDialog.show();

        // Base URL plus path plus the category name, for example ending in "Parkour" for position
        // 3.
        String url = AppConfig.mapsUrl + ApiEndpoints.mapsPath  + list_category[position];


        HttpRequestTask requestTask = new HttpRequestTask(url, new HttpRequestTask.Callback() {
            @Override
            public boolean handleResponse(String responseStr) {
                // Becomes true only after parsing and every insert finish; any exception is logged
                // and false is returned.
                boolean isValid = false;
                try {
                    JSONArray mainObjArr = new JSONArray(responseStr);

                    if (mainObjArr == null) {
                        return false;
                    }

                    for (int i = 0; i < mainObjArr.length(); i++) {
                        JSONObject map_data = mainObjArr.getJSONObject(i);

                        // Every key below must be present; a missing one throws JSONException and
                        // stops the loop.
                        int map_id = map_data.getInt("id");
                        String type = map_data.getString("type");
                        String author = map_data.getString("creator");
                        String name = map_data.getString("name");
                        String imageUrl = map_data.getString("image");
                        String description = map_data.getString("content");
                        String size = map_data.getString("size");
                        String downloadUrl = map_data.getString("map");

                        // Argument order differs from the read order: name comes before author,
                        // and download URL before description.
                        MapEntry map = new MapEntry(map_id, type, name, author, downloadUrl, description,
                                size, imageUrl, false, false);

                        MapStore.allMaps.add(map);
                    }

                    // ads item
                    for (int i = 0; i < MapStore.resourceEntries.size(); i++) {
                        // Promoted-app rows use id -1, "Other Apps" as author, the package name in
                        // the download slot, "0" as size and true as the last flag, where map
                        // entries pass false.
                        MapEntry map = new MapEntry(-1, list_category[position], MapStore.resourceEntries.get(i).title, "Other Apps",
                                MapStore.resourceEntries.get(i).packageName, "", "0", MapStore.resourceEntries.get(i).iconUrl, false, true);
                        // The index lies between 1 (0 when the list is empty) and (size + 1) / 2,
                        // keeping app rows in the upper half; with 10 entries the bounds are 1 and
                        // 5, and the size grows after each insert.
                        MapStore.allMaps.add(AppUtils.randomInt(MapStore.allMaps.size() > 0 ? 1 : 0, (MapStore.allMaps.size() + 1) / 2), map);
                    }

                    if (AppConfig.nativeAdsEnabled) {
                        // ads item position
                        Point point = AppUtils.getScreenSizeDp(MainAc.this);
                        // Rows that fit on one screen: screen height in dp divided by the row
                        // height in dp, using integer division.
                        int numberItemLoop = point.y / MapListAdapter.itemHeightDp;
                        AppUtils.logInfo("## numberItemLoop " + numberItemLoop);
                        // Starting at numberItemLoop makes the first pass insert. With
                        // numberItemLoop 5, inserts happen at i = 0 and i = 4, landing at indices
                        // 3 and 7.
                        int counter = numberItemLoop;
                        for (int i = 0; i < MapStore.allMaps.size(); i++) {
                            // An empty MapEntry is inserted three rows ahead about once every
                            // numberItemLoop - 1 rows. Inserts are skipped when they would land at
                            // or past the end. The size is read again on each pass, so inserted
                            // rows are counted too.
                            if (counter >= numberItemLoop - 1) {
                                if (i + 3 <= MapStore.allMaps.size() - 1) {
                                    MapStore.allMaps.add(i + 3, new MapEntry());
                                }
                                counter = 0;
                            }
                            counter++;
                        }
                    }
                    isValid = true;
                } catch (Exception e) {
                    AppUtils.logException(e);
                }

                return isValid;
            }

            @Override
            public void onSuccess() {
                // Runs after handleResponse returns true, so MapStore is fully built before
                // the new fragment reads it.
                logEvent(title);
                // Kept in the field so onBackPressed can tell whether the list is showing.
                listFragment = new MapListFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment, listFragment, "listFragment");
                // Every successful load pushes one more back-stack entry.
                transaction.addToBackStack(null);
                // The load may finish after the app was left and its state saved.
                transaction.commitAllowingStateLoss();
                loadingDialog.dismiss();
            }

            // MapStore was cleared before the request: the list on screen is told, so it shows empty.
            @Override
            public void onError() {
                RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
                if (list != null) list.getAdapter().notifyDataSetChanged();
                loadingDialog.dismiss();
                AppUtils.showToast(MainAc.this, "Can not get data! Please try again!", true);
            }
        });

        requestTask.execute();
    }

    @Override
    public void onScreenChanged() {
        // Each screen change bumps the counter and may show the full-screen ad.
        // loadCategory adds 3 per load.
        AppConfig.eventCount = AppConfig.eventCount + 1;
        AppUtils.logInfo(" Event " + AppConfig.eventCount + "/" + AppConfig.maxEvents);
        showFullAd();
    }

    /**
     * Exit finishes the activity. Rate opens the store page for this app's own package. Cancel has
     * no listener, so it only closes the dialog.
     */
    protected void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit!");
        builder.setMessage("Are you want to exit?");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setNegativeButton("Rate App!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.openMarket(MainAc.this, getApplicationInfo().packageName);
            }
        });

        builder.setNeutralButton("Cancel", null);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first. With the list showing, back asks before exiting.
        // Otherwise the default handling runs.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (listFragment!= null && listFragment.isVisible()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Must exist before loadCategory(0) below, which calls show on it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading data...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setIndeterminate(true);

        title = getResources().getString(R.string.app_name);
        // Loads the first category, "Adventure", at startup.
        loadCategory(0);

        showAdBanner((RelativeLayout) findViewById(R.id.bannerAds));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // The toolbar Rate item asks for confirmation first, while the drawer item with the
            // same id rates at once in onNavigationItemSelected.
            case R.id.btnRate: {
                AppUtils.showOkCancelDialog(this, "Review app!", "Would you want review us app", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.rateApp(MainAc.this);
                    }
                }, null);
                return true;
            }
            default:
                // Any other item falls through to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
