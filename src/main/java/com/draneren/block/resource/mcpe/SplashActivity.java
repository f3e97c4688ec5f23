/*
 * Shows a splash screen while fetching a JSON config for this package, then opens MainAc after a
 * one-second delay. The config's ad and logging settings go into AppConfig and its enabled app
 * entries into MapStore. onCreate prepares MapStore and AppConfig before fetchConfig starts an
 * HttpRequestTask whose callback does the work. In that callback, handleResponse parses the body
 * and keeps the config version in configVersion, onSuccess compares it with the installed
 * versionName, and onError retries. Every path ends in openMainActivity, either directly or from
 * one of the update dialog's buttons.
 */
package com.draneren.block.resource.mcpe;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.evvefen.citycastlemaps.MainAc;
import com.evvefen.skywar.castle.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    int retryCount;
    String configVersion = "";

    public void openMainActivity() {
        // After 1000 ms MainAc starts and the splash is finished, so Back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainAc.class);
                startActivity(intent);
                SplashActivity.this.finish();
            }
        }, 1000);
    }

    public void fetchConfig() {
        String configUrl = AppConfig.mapsUrl + ApiEndpoints.configPath + getApplicationInfo().packageName;
        HttpRequestTask task = new HttpRequestTask(configUrl, new HttpRequestTask.Callback() {
            @Override
            public void onSuccess() {
                String appVersion = "";
                try {
                    // If the package lookup fails, appVersion stays empty and the check below is
                    // skipped, so the main screen opens without a dialog.
                    appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    AppUtils.logInfo("version " + appVersion + " config version " + configVersion);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (appVersion.length() > 0 && configVersion.length() > 0) {
                    float configVersionNum = 1;
                    float appVersionNum = 1;
                    // A value that fails to parse keeps the default 1, and the strings compare as
                    // floats: config "1.3" over app "1.2" shows the dialog, while "1.10" parses as
                    // 1.1 and counts below "1.9".
                    try {
                        configVersionNum = Float.parseFloat(configVersion);
                        appVersionNum = Float.parseFloat(appVersion);
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                    if (configVersionNum > appVersionNum) {
                        AppUtils.logInfo("Update version");
                        AppUtils.showOkCancelDialog(SplashActivity.this,
                                "Version Update",
                                "Please update new version!",
                                false,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openMainActivity();
                                        AppUtils.rateApp(SplashActivity.this);
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openMainActivity();
                                    }
                                });
                        // Returning here keeps the call below from opening the main screen under
                        // the dialog; each button opens it instead, and the first one also calls
                        // rateApp.
                        return;
                    }
                }
                openMainActivity();
            }

            @Override
            public boolean handleResponse(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.has("version")) {
                        configVersion = root.getString("version");
                    }
                    if (root.has("ads_setting")) {
                        JSONObject adsSetting = root.getJSONObject("ads_setting");
                        // The type picks one mode: "native" or "normal" sets that flag and clears
                        // the other, while any other value clears both and leaves admobFirst and
                        // the event counts unchanged.
                        AppConfig.nativeAdsEnabled = "native".equalsIgnoreCase(adsSetting.getString("type"));
                        AppConfig.normalAdsEnabled = "normal".equalsIgnoreCase(adsSetting.getString("type"));
                        if (AppConfig.nativeAdsEnabled) {
                            AppConfig.admobFirst = "admob".equalsIgnoreCase(adsSetting.getString("native_begin"));
                        } else if (AppConfig.normalAdsEnabled) {
                            AppConfig.admobFirst = "admob".equalsIgnoreCase(adsSetting.getString("normal_begin"));
                            // A missing key makes getInt throw, which ends the parse with false
                            // while the settings already written above stay in AppConfig.
                            AppConfig.maxEvents = adsSetting.getInt("normal_max_event");
                            // For example, a normal_max_event of 5 gives an eventCount of 3.
                            AppConfig.eventCount = AppConfig.maxEvents - 2;
                        }
                        AppUtils.logInfo("Utils.IsNormalAds " + AppConfig.normalAdsEnabled);
                        AppUtils.logInfo("Utils.IsNativeAds " + AppConfig.nativeAdsEnabled);
                        AppUtils.logInfo("Utils.IsAdmobFirst " + AppConfig.admobFirst);
                    }
                    if (root.has("setting")) {
                        JSONObject setting = root.getJSONObject("setting");
                        AppConfig.loggingEnabled = setting.getBoolean("log_enable");
                    }
                    // The list is replaced on each parse that gets this far; an exception earlier
                    // leaves the previous entries in place.
                    MapStore.resourceEntries.clear();
                    JSONArray moreApps = root.optJSONArray("more_app");
                    if (moreApps != null) {
                        for (int i = 0; i < moreApps.length(); i++) {
                            if (moreApps.isNull(i)) continue;
                            JSONObject app = moreApps.getJSONObject(i);
                            if (app.has("name")) {
                                // Named entries must also carry package, icon and enable, or the
                                // parse stops there, keeping the entries already added and
                                // returning false.
                                String title = app.getString("name");
                                String pkg = app.getString("package");
                                String iconUrl = app.getString("icon");
                                String shortDesc;
                                // Only detail is optional; without it the name doubles as the
                                // description.
                                if (app.has("detail")) {
                                    shortDesc = app.getString("detail");
                                } else {
                                    shortDesc = title;
                                }
                                if (app.getBoolean("enable")) {
                                    ResourceEntry entry = new ResourceEntry(pkg, iconUrl, title, shortDesc);
                                    MapStore.resourceEntries.add(entry);
                                }
                            }
                        }
                    }
                    return true;
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                return false;
            }

            @Override
            public void onError() {
                retryCount++;
                // Five errors in a row give up: after the first failure and four retries, each a
                // new request, the main screen opens anyway.
                if (retryCount < 5) {
                    fetchConfig();
                } else {
                    openMainActivity();
                }
            }
        });
        task.execute(new Void[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place when the window is created.
        setTheme(R.style.splashScreenTheme);
        super.onCreate(savedInstanceState);
        // Reset so each launch gets its own five attempts.
        retryCount = 0;
        MapStore.init();
        AppConfig.admobConfig = new ConfigEntry("YOUR_ADMOB_AD_UNIT_ID_1",
                "YOUR_ADMOB_AD_UNIT_ID_2",
                "YOUR_ADMOB_AD_UNIT_ID_3");
        AppConfig.facebookConfig = new ConfigEntry("YOUR_FACEBOOK_PLACEMENT_ID_1",
                "YOUR_FACEBOOK_PLACEMENT_ID_2",
                "YOUR_FACEBOOK_PLACEMENT_ID_3");
        AppConfig.reset();
        // Fetched once per launch: a fetch on every resume would open the main screen again.
        fetchConfig();
    }
}
