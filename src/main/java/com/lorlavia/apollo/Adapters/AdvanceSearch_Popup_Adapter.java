/*
 * Lists search results in a RecyclerView, loads more pages while the user scrolls and returns the
 * tapped item to the calling activity. A null list entry stands for the loading row:
 * getItemViewType maps it to the loading view, which shows a spinner, or an end label at position
 * totalRecords. The scroll listener set up in the constructor asks for more once near the end. It
 * then makes no further requests until setLoaded resets isLoading, so the caller must call
 * setLoaded after each page is added.
 */
package com.lorlavia.apollo.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.OnLoadMoreListener;
import com.lorlavia.apollo.Model.AdvanceSearch_Drg_Data_Child_Model;
import com.lorlavia.apollo.R;

import java.util.List;

public class AdvanceSearch_Popup_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is held by reference, so entries the caller adds show up once the adapter
     * is notified.
     */
    List<AdvanceSearch_Drg_Data_Child_Model> list;
    Activity activity;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private boolean isLoading;
    private int totalItemCount;
    private int lastVisibleItem;
    OnLoadMoreListener onLoadMoreListener;
    /**
     * Number of results expected in total, used only to tell when the loading row sits after the
     * last possible item.
     */
    int totalRecords=0;

    public AdvanceSearch_Popup_Adapter(RecyclerView recyclerView, List<AdvanceSearch_Drg_Data_Child_Model> list, Activity activity, int totalRecords) {
        this.list = list;
        this.activity = activity;
        this.totalRecords=totalRecords;
        // The cast requires a LinearLayoutManager to be attached already; any other manager type
        // throws ClassCastException here.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // More is requested when the last visible position comes within visibleThreshold
                // of the item count; with 20 items and a threshold of 5, reaching position 15
                // triggers it. isLoading then stays true until setLoaded, so scroll events in
                // between do nothing.
                if (!isLoading && totalItemCount <= (lastVisibleItem + Global_Utils.visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title) TextView title;
        @BindView(R.id.tv_code) TextView code;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent returnIntent = new Intent();
                    // getAdapterPosition gives the row's current place, so the result matches the
                    // tapped item even after rows are inserted; appending "" turns the code into a
                    // String extra whatever its type.
                    returnIntent.putExtra("selectedCode",list.get(getAdapterPosition()).getCode()+"");
                    returnIntent.putExtra("selectedDisc",list.get(getAdapterPosition()).getDescription());
                    // The activity is given RESULT_OK with the selected code and description and
                    // then closes, so the activity that started it receives both in its result.
                    activity.setResult(Activity.RESULT_OK,returnIntent);
                    activity.finish();
                }
            });
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progressBar) ProgressBar progressBar;
        @BindView(R.id.tv_end) TextView tv_End;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row, so the spinner is shown by adding null to the list
        // and removed by taking it out again.
        return list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_row_advancesearch_popup, parent, false);
            return new UserViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_progress_loading, parent, false);
            return new LoadingViewHolder(v);
        }
        // Reached only for a view type other than the two defined here, which getItemViewType does
        // not return.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            userViewHolder.code.setText(list.get(position).getCode()+"");
            userViewHolder.title.setText(list.get(position).getDescription());
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;

            // When the loading row sits at index totalRecords, every expected record is already
            // above it, so the end label replaces the spinner; with 50 records, the row at
            // position 50 shows the end text.
            if(position == totalRecords){
                loadingViewHolder.tv_End.setVisibility(View.VISIBLE);
                loadingViewHolder.progressBar.setVisibility(View.GONE);
            }else {
                loadingViewHolder.tv_End.setVisibility(View.GONE);
                loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }
    /**
     * Must be called once a new page has been added, or the scroll listener never asks for more.
     */
    public void setLoaded() {
        isLoading = false;
    }
}
