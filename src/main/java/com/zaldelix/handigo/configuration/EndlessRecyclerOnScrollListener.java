package com.zaldelix.handigo.configuration;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number when the list is scrolled to within a few rows of
 * its end. No further call is made until the list has grown past the size it had right after
 * onLoadMore (which may add a progress row); a load that only removes that row ends the paging.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager mLayoutManager;
    private int previousTotal = 0;
    /**
     * Starts true: the first page is loaded by the screen itself.
     */
    private boolean loading = true;
    private int currentPage = 1;

    /**
     * Also takes a GridLayoutManager, which is a LinearLayoutManager.
     */
    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

        if (totalItemCount < previousTotal) {
            // Only the progress row gone: the load brought nothing, so paging stops. More rows
            // gone: the list was reset, so paging goes on.
            loading = loading && previousTotal - totalItemCount == 1;
            previousTotal = totalItemCount;
        } else if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // An empty list never triggers a load. With 20 rows, the last visible position must reach
        // 15 (15 + 5 >= 20) before the next page is asked for.
        if (!loading && totalItemCount > 0 && lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage);
            // Read after onLoadMore, so a progress row it adds at once is counted, and only rows
            // added later end the loading state.
            previousTotal = mLayoutManager.getItemCount();
        }
    }

    public abstract void onLoadMore(int current_page);
}
