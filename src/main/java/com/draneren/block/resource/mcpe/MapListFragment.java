/*
 * Lists maps in pages. loadNextPage copies the next pageSize entries of MapStore.allMaps into the
 * shared MapStore.loadedMaps and notifies the adapter. The first page loads on creation, and
 * further pages load when scrolling reaches 95 percent while hasMore is set.
 */
package com.draneren.block.resource.mcpe;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvefen.skywar.castle.R;

public class MapListFragment extends AdBaseFragment {

  RecyclerView recyclerView;
  MapListAdapter adapter;
  protected int page, pageSize = 16;
  protected boolean hasMore = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.recy_layout, container,
        false);
  }

  public void loadNextPage() {
    if (adapter == null && MapStore.loadedMaps.size() >= MapStore.allMaps.size()) {
      return;
    }

    AppUtils.logInfo("## Load More ##");

    hasMore = false;
    // to is the end of the current page: page 0 gives 16 and page 1 gives 32; with 20 maps, page 1
    // is capped at 20 and marked as the last page.
    int to = pageSize + page * pageSize;
    boolean isFinish = to > MapStore.allMaps.size();
    if (isFinish) to = MapStore.allMaps.size();

    // load new items into adapter
    int from = MapStore.loadedMaps.size() > 0 ? MapStore.loadedMaps.size() : 0;
    for (int i = from; i < to; i++) {
      MapStore.loadedMaps.add(MapStore.allMaps.get(i));
    }
    page++;
    if (!isFinish) hasMore = true;
    // Posted because loadNextPage can run from onScrolled, and RecyclerView rejects data change
    // notifications during a scroll or layout pass.
    recyclerView.post(new Runnable() {
      @Override
      public void run() {
        adapter.notifyDataSetChanged();
      }
    });

    AppConfig.eventCount++;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    adapter = new MapListAdapter(getAdHost());
    recyclerView = (RecyclerView) getAdHost().findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int scollYDistance = recyclerView.computeVerticalScrollOffset();
        int mScrollwindows = recyclerView.computeVerticalScrollExtent();
        int mScrollContent = recyclerView.computeVerticalScrollRange();

        // Scroll progress in percent: an offset of 950 with a range of 2000 and an extent of 1000
        // gives 95, which loads the next page; hasMore is cleared at the start of each load, so
        // one trigger loads one page.
        double percent = 100.0 * scollYDistance / (float) (mScrollContent - mScrollwindows);
        int loadNextProsent = 95;
        int loadTriggerScrollHeight = (int) percent;

        if (loadTriggerScrollHeight >= loadNextProsent && hasMore) {
          loadNextPage();
        }
      }
    });

    loadNextPage();
  }

  @Override
  public void onResume() {
    super.onResume();
    trackEvent(getString(R.string.app_name));
  }
}
