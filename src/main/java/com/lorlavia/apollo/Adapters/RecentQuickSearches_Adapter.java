/*
 * Binds each recent search to a two-line row, reusing item_row_advancesearch_popup's code and
 * title text views for the key and the category. Clicks go back to the hosting
 * QuickSearch_Activity through callQuickSearch, so this adapter needs that concrete activity
 * rather than any context.
 */
package com.lorlavia.apollo.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlavia.apollo.Activities.QuickSearch_Activity;
import com.lorlavia.apollo.Model.RecentQuickSearch_Model;
import com.lorlavia.apollo.R;

import java.util.List;

/**
 * The user's recent quick searches: the search key over its category. A tap runs that search
 * again in the same category.
 */
public class RecentQuickSearches_Adapter extends RecyclerView.Adapter<RecentQuickSearches_Adapter.MyViewHolder> {

    List<RecentQuickSearch_Model> list;
    QuickSearch_Activity activity;

    public RecentQuickSearches_Adapter(RecyclerView recyclerView, List<RecentQuickSearch_Model> list, QuickSearch_Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView searchKey, category;

        MyViewHolder(View itemView) {
            super(itemView);
            // Here tv_code holds the search key and tv_title the category, unlike in the guideline
            // rows.
            searchKey = itemView.findViewById(R.id.tv_code);
            category = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecentQuickSearch_Model row = list.get(getAdapterPosition());
                    // The row is read at click time by the holder's current adapter position.
                    activity.callQuickSearch(row.getSearchKey(), row.getSearchcategory());
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_row_advancesearch_popup, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.searchKey.setText(list.get(position).getSearchKey());
        holder.category.setText(list.get(position).getSearchcategory());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null from construction on, since its size is read directly.
        return list.size();
    }
}
