package com.daldeza.askmeprizes;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private final int visibleThreshold = 3;
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        int totalItemCount = layoutManager.getItemCount();

        // A larger item count means the last load finished, and the new total becomes the
        // baseline. Because loading starts true, no load is requested until the first items
        // appear.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // Fires when the end of the list comes within three items of the screen. loading stays set
        // until the count grows again, so onLoadMore is not called repeatedly.
        if (!loading
                && (totalItemCount - view.getChildCount()
                <= (firstVisibleItemPosition + visibleThreshold))) {
            loading = true;
            onLoadMore(view);
        }
    }

    // Called when more data should be loaded
    public abstract void onLoadMore(RecyclerView view);
}
