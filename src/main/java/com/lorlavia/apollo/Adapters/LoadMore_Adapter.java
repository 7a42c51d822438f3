/*
 * Subclasses supply the data-row holder and its binding, while this class picks each row's type by
 * whether the element is null. It also watches the RecyclerView's scroll. When the last visible
 * position comes within Global_Utils.visibleThreshold of the item count and no load is pending, it
 * calls the listener once and sets isLoading. isLoading stays set until setLoaded or pageFailed
 * runs. pageFailed expects the loading row to be the last element of the list.
 */
package com.lorlavia.apollo.Adapters;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.OnLoadMoreListener;
import com.lorlavia.apollo.R;

import java.util.List;

/**
 * Paged guideline list. A null element marks the footer row: a spinner while a page loads, the end
 * text once its position equals totalRecords. Scrolling near the end asks the listener for more.
 */
public abstract class LoadMore_Adapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<T> list;
    Activity activity;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private boolean isLoading;
    OnLoadMoreListener onLoadMoreListener;
    int totalRecords;

    LoadMore_Adapter(RecyclerView recyclerView, List<T> list, Activity activity, int totalRecords) {
        this.list = list;
        this.activity = activity;
        this.totalRecords = totalRecords;
        // The cast requires the RecyclerView to have a LinearLayoutManager set before this
        // constructor runs.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: if visibleThreshold were 5, with 20 items a last visible position of 15
                // gives 20 <= 20 and triggers a load, while 14 does not. The check runs on every
                // scroll event, so the isLoading test keeps it from firing again mid-load.
                if (!isLoading && linearLayoutManager.getItemCount() <= (linearLayoutManager.findLastVisibleItemPosition() + Global_Utils.visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // Set even without a listener, so no further load is asked for until
                    // setLoaded.
                    isLoading = true;
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    /** Takes back the loading row of a page that did not arrive, so the next scroll asks again. */
    public void pageFailed() {
        // Requires a non-empty list whose last element is the loading row.
        list.remove(list.size() - 1);
        // After the removal, size() equals the removed row's old position, which is the index
        // notifyItemRemoved needs.
        notifyItemRemoved(list.size());
        setLoaded();
    }

    /** The holder of one data row, inflated into parent. */
    abstract RecyclerView.ViewHolder createRowHolder(ViewGroup parent);

    abstract void bindRow(RecyclerView.ViewHolder holder, T row);

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView tv_End;

        LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            tv_End = itemView.findViewById(R.id.tv_end);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any null element, not only the last, is drawn as the footer.
        return list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_progress_loading, parent, false));
        }
        return createRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMore_Adapter.LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The end text shows only when every record precedes the footer. For example, with
            // totalRecords 30 a null at position 30 shows the end text, while one at position 20
            // shows the spinner.
            boolean isEnd = position == totalRecords;
            loadingViewHolder.tv_End.setVisibility(isEnd ? View.VISIBLE : View.GONE);
            loadingViewHolder.progressBar.setVisibility(isEnd ? View.GONE : View.VISIBLE);
        } else {
            bindRow(holder, list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }
}
