/*
 * Provides LoadMore_Adapter's data rows over quick-search results, each showing code, title and
 * product name. The click target depends on the row's subscribed flag. A subscribed row passes the
 * guideline ID; any other row passes the product name.
 */
package com.lorlavia.apollo.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlavia.apollo.Activities.GuidelineDetails_Activity;
import com.lorlavia.apollo.Activities.SubscribeActivity;
import com.lorlavia.apollo.Model.QuickSearchModel_View;
import com.lorlavia.apollo.R;

import java.util.List;

/**
 * Paged guideline search results. A subscribed row opens the guideline; any other row opens the
 * quote request for its product.
 */
public class Guideline_List_Adapter extends LoadMore_Adapter<QuickSearchModel_View> {

    public Guideline_List_Adapter(RecyclerView recyclerView, List<QuickSearchModel_View> list, Activity activity, int totalRecords) {
        super(recyclerView, list, activity, totalRecords);
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView code, title, product;

        UserViewHolder(View itemView) {
            super(itemView);
            code = itemView.findViewById(R.id.tv_code);
            title = itemView.findViewById(R.id.tv_title);
            product = itemView.findViewById(R.id.tv_product);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuickSearchModel_View row = list.get(getAdapterPosition());
                    Intent intent;
                    // Boolean.TRUE.equals treats a null flag as not subscribed, so a missing value
                    // leads to the subscribe screen without an unboxing exception.
                    if (Boolean.TRUE.equals(row.getSubscribed())) {
                        intent = new Intent(activity, GuidelineDetails_Activity.class);
                        // The boxed ID is unboxed so it is stored as an int extra.
                        intent.putExtra("GuidelineID", row.getGuidelineID().intValue());
                    } else {
                        intent = new Intent(activity, SubscribeActivity.class);
                        intent.putExtra("ProductName", row.getProductName());
                        // Rows from this list always pass an empty ClinicalMail extra.
                        intent.putExtra("ClinicalMail", "");
                    }
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    RecyclerView.ViewHolder createRowHolder(ViewGroup parent) {
        // Inflated against the parent but not attached, since RecyclerView attaches the row
        // itself.
        return new UserViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_row_search_result, parent, false));
    }

    @Override
    void bindRow(RecyclerView.ViewHolder holder, QuickSearchModel_View row) {
        // The cast holds because the base class passes here only holders made by createRowHolder.
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        userViewHolder.code.setText(row.getCode());
        userViewHolder.title.setText(row.getTitle());
        userViewHolder.product.setText(row.getProductName());
    }
}
