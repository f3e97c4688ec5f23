/*
 * Shows one map entry: it hosts a native ad, loads up to five preview images, fetches HTML content
 * into a text view and offers a download button. A tap downloads the entry's zip, unzips it into
 * the Minecraft PE worlds or resource packs folder under external storage, and then offers to
 * launch the game; the installed flag sends later taps straight to the launch prompt. Views are
 * found through the host activity, so they are only valid after onActivityCreated. The download
 * and unzip stages share one progress dialog.
 */
package com.draneren.block.resource.mcpe;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvefen.citycastlemaps.MainAc;
import com.evvefen.skywar.castle.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * The no-argument constructor leaves context and mapInfo null, and onActivityCreated() reads mapInfo straight
 * away, so only the two-argument constructor gives a usable screen.
 */
@SuppressLint("ValidFragment")
public class MapDetailFragment extends AdBaseFragment {

  ProgressDialog progressDialog;
  MapEntry mapInfo;
  TextView txtcontent, txtSize;
  ProgressBar progressBar;
  Button btnDownload;
  ImageView imageViews[];

  Context context;
  /**
   * Becomes true only after a successful unzip and lives only as long as this instance; a new
   * fragment starts at false.
   */
  boolean installed;

  public MapDetailFragment() {
  }

  public MapDetailFragment(Context context, MapEntry item) {
    this.context = context;
    mapInfo = item;
    installed = false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.ac_detail, container, false);
    getAdHost().showNativeAd((ViewGroup) rootView.findViewById(R.id.detail_native_ads));
    return rootView;
  }

  /**
   * The launch intent is null when the Minecraft PE package is not installed, and then an error
   * message is shown instead.
   */
  void launchMinecraft() {
    PackageManager packageManager = context.getPackageManager();
    Intent intent = packageManager.getLaunchIntentForPackage("com.mojang.minecraftpe");
    if (intent != null) {
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      context.startActivity(intent);
    }
    else {
      AppUtils.showMessage(getActivity(), "Error", "You must download Minecraft PE game before run it!");
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    trackEvent(mapInfo.fullTitle);

    // Looked up on the activity rather than on the inflated root, which works once the fragment's
    // view is attached.
    progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBarDetail);
    txtcontent = (TextView) getActivity().findViewById(R.id.txtContent);
    txtSize = (TextView) getActivity().findViewById(R.id.txtSize);
    btnDownload = (Button) getActivity().findViewById(R.id.btnDownload);

    progressBar.setVisibility(View.VISIBLE);
    btnDownload.setVisibility(View.VISIBLE);
    txtSize.setText("Size: " + AppUtils.addThousandsSeparator(mapInfo.size) + "Kb");

    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setMessage("Downloading map...");
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    // The range 0 to 100 matches the percentage that UnzipTask publishes.
    progressDialog.setMax(100);

    imageViews = new ImageView[5];
    imageViews[0] = (ImageView) getActivity().findViewById(R.id.img1);
    imageViews[1] = (ImageView) getActivity().findViewById(R.id.img2);
    imageViews[2] = (ImageView) getActivity().findViewById(R.id.img3);
    imageViews[3] = (ImageView) getActivity().findViewById(R.id.img4);
    imageViews[4] = (ImageView) getActivity().findViewById(R.id.img5);

    // Load remote images
    for (int i = 0; i < mapInfo.fileList.size(); i++) {
      if (i < imageViews.length) {
        final String path = mapInfo.fileList.get(i);
        Picasso.with(getActivity()).load(path)
            .placeholder(R.drawable.ic_laucher).into(imageViews[i], new Callback() {
          @Override
          public void onSuccess() {
          }

          @Override
          public void onError() {
            AppUtils.logInfo("Error: " + path);
          }
        });
      }
    }

    // Load main content of this map
    new HttpRequestTask(mapInfo.contentUrl, new HttpRequestTask.Callback() {
      String response;

      @Override
      public boolean handleResponse(String resp) {
        response = resp;
        return true;
      }

      @Override
      public void onSuccess() {
        txtcontent.setText(Html.fromHtml(response));
        progressBar.setVisibility(View.GONE);
      }

      @Override
      public void onError() {
        progressBar.setVisibility(View.GONE);
      }
    }).start();

    // Download map package
    btnDownload.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Once installed, a tap only asks whether to open the game.
        if (installed) {
          AppUtils.showOkCancelDialog(getActivity(), "Open Minecraft PE", "This map already install. Would you want to PLAY game?", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              launchMinecraft();
            }
          }, null);
        }
        else {
          // Disabled so a second tap cannot start a parallel download; onFinished re-enables it
          // whatever the result.
          btnDownload.setEnabled(false);
          installed = false;
          AppUtils.logInfo("Size " + mapInfo.size);
          progressDialog.show();
          // The package URL is the entry's link, and the local file is named after fullTitle with
          // a ".zip" suffix.
          new DownloadTask(mapInfo.link, mapInfo.fullTitle + ".zip", new DownloadTask.DownloadListener() {

            @Override
            public void onStart() {
              AppUtils.logInfo("Download Package: " + mapInfo.link);
            }

            @Override
            public void onProgress(int progress) {
              progressDialog.setProgress(progress);
            }

            @Override
            public void onFinished(boolean success, String path) {
              btnDownload.setEnabled(true);
              if (success) {
                // Texture packs go to resource_packs and everything else goes to minecraftWorlds.
                String dir = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/";
                if (mapInfo.usesTextures)
                  dir = Environment.getExternalStorageDirectory() + "/games/com.mojang/resource_packs/";

                // Unzip package and install map
                new UnzipTask(path, dir, new UnzipTask.UnzipListener() {
                  @Override
                  public void onUnzipStarted() {
                  }

                  @Override
                  public void onUnzipProgress(int pro) {
                    // The dialog shown for the download is reused, so its title changes and the
                    // bar restarts at the unzip percentage.
                    progressDialog.setTitle("Installing...");
                    progressDialog.setProgress(pro);
                  }

                  @Override
                  public void onUnzipFinished(boolean success) {
                    if (success) {
                      installed = true;

                      // Each successful install adds half of maxEvents plus one, using integer
                      // division. For example, maxEvents 5 adds 3.
                      AppConfig.eventCount += AppConfig.maxEvents / 2 + 1;

                      AppUtils.showOkCancelDialog(getActivity(), mapInfo.usesTextures ? "Texture install success" : "Map install success" , " Would you want to PLAY game?", true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          launchMinecraft();
                        }
                      }, null);
                      AppUtils.logInfo("Unzip success");
                    }
                    else {
                      AppUtils.showToast(getActivity(), "Install error! Please try again!", false);
                    }
                    // Hidden after both outcomes of the unzip; the download failure branch hides
                    // it separately.
                    progressDialog.hide();
                  }
                }).execute();
              }
              else {
                AppUtils.showToast(getActivity(), "Can not download map! Please try again!", false);
                progressDialog.hide();
              }
              AppUtils.logInfo("FINISH " + success);
            }
          }).execute(new Void[0]);
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing adLoaded on every loaded entry makes MapListAdapter put fresh banners into ad slots
    // when the list is shown again.
    for (int i = 0; i < MapStore.loadedMaps.size(); i++) {
      MapStore.loadedMaps.get(i).adLoaded = false;
    }
  }

  @Override
  public void onResume() {
    // Resets the action bar title to the app name; the cast requires the host to be MainAc.
    MainAc main = (MainAc) getActivity();
    int title_id = R.string.app_name;
    main.getSupportActionBar().setTitle(title_id);
    super.onResume();
  }
}
