/*
 * Binds MapStore.loadedMaps to a RecyclerView with three view types: 0 for position 0, using
 * item_first with a full-width image; 2 for entries marked as ad slots; and 1 for ordinary rows.
 * Ad rows receive a native ad once per entry. Other rows get a title, a creator, a resized
 * thumbnail and a click that opens the market or pushes MapDetailFragment.
 */
package com.draneren.block.resource.mcpe;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvefen.skywar.castle.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class MapListAdapter extends RecyclerView.Adapter {
  AdActivity activity;

  public MapListAdapter(AdActivity activity) {
    this.activity = activity;
  }

  /**
   * Type 1 keeps the item layout; types 0 and 2 replace it with item_first or item_empty.
   */
  public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item, parent, false);

    if (viewType == 0) {
      itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_first, parent, false);
    }
    else if (viewType == 2) {
      itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_empty, parent, false);
    }

    return new ItemViewHolder(itemView, viewType);
  }

  public void onBindItemViewHolder(final ItemViewHolder holder, final int position) {
    final MapEntry entry = MapStore.loadedMaps.get(position);
    // A banner is put into an ad slot once per entry. It is reloaded only after adLoaded is
    // cleared again, as MapDetailFragment.onDestroy() does.
    if (holder.getItemViewType() == 2) {
      if (!entry.adLoaded) {
        holder.adContainer.removeAllViews();
        activity.showNativeAd(holder.adContainer);

        entry.adLoaded = true;
      }
    }
    else {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Single-file entries with a non-empty creator open the market with their link. Every
          // other entry opens the detail screen.
          if (entry.singleFile && entry.creator.length() > 0) {
            AppUtils.openMarket(activity, entry.link);
          }
          else {
            // show detail screen; a tap between a data change and the next layout pass has no
            // adapter position and opens nothing.
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) return;
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            // Reads the entry at the current adapter position, which can differ from the position
            // the holder was bound at.
            ft.replace(R.id.fragment, new MapDetailFragment(activity, MapStore.loadedMaps.get(clicked)), "");
            ft.addToBackStack(null);
            ft.commit();
          }
        }
      });

      // Rows use 90 dp by itemHeightDp. Position 0 spans the screen width and is 1.7/5 of it tall:
      // a width of 1080 px gives 1080 * 1.7 / 5 = 367 px after truncation.
      int grid_width = 90;
      int grid_height = itemHeightDp;
      int width = AppUtils.dpToPx(activity, grid_width);
      int height = AppUtils.dpToPx(activity, grid_height);
      if (position == 0) {
        width = AppUtils.getScreenSize(activity).x;
        height = (int) (width * 1.7f / 5);
      }
      holder.imageView.getLayoutParams().width = width;
      holder.imageView.getLayoutParams().height = height;

      holder.titleView.setText("" + entry.fullTitle);
      holder.creatorView.setText("" + entry.creator);

      // set image
      if (entry.fileList.size() < 1) {

      }
      else {
        final String imageUrl = entry.fileList.get(0);
        // Resized to the computed box and center-cropped so the bitmap matches the view's layout
        // size; with no URL, no request is made.
        Picasso.with(activity).load(imageUrl)
            .resize(width, height)
            .placeholder(R.drawable.ic_laucher)
            .centerCrop()
            .into(holder.imageView, new Callback() {
              @Override
              public void onSuccess() {
              }

              @Override
              public void onError() {
                AppUtils.logInfo("Error: " + imageUrl);
              }
            });
      }
    }
  }

  /**
   * Shared by every adapter instance as the row height in dp.
   */
  public static int itemHeightDp = 70;

  @Override
  public int getItemViewType(int position) {
    // Position 0 is always the header type, even when that entry is an ad slot.
    if (position == 0) return 0;
    else if (MapStore.loadedMaps.get(position).isAdSlot) return 2;
    return 1;
  }

  @Override
  public int getItemCount() {
    return MapStore.loadedMaps.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    onBindItemViewHolder((ItemViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return onCreateItemViewHolder(parent, viewType);
  }

  public class ItemViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    ImageView imageView;
    TextView creatorView;
    ViewGroup adContainer;

    /**
     * Only the views of the given type are looked up: for type 2 the text and image fields stay
     * null, and for the other types adContainer stays null.
     */
    public ItemViewHolder(View itemView, int viewType) {
      super(itemView);

      if (viewType == 2) {
        adContainer = (ViewGroup) itemView.findViewById(R.id.view_native_ads);
      }
      else {
        titleView = (TextView) itemView.findViewById(R.id.txt_list_title);
        imageView = (ImageView) itemView.findViewById(R.id.image_grid_item);
        creatorView = (TextView) itemView.findViewById(R.id.txt_list_creator);
      }
    }
  }

}
