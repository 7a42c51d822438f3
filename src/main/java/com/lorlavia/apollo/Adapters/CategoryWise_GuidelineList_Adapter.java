/*
 * Supplies the data-row half of LoadMore_Adapter for one category's guidelines. It inflates
 * item_row_guideline, binds the code and title, and starts GuidelineDetails_Activity with the
 * tapped row's guideline ID. Paging, the footer row and scroll detection stay in the base class.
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
import com.lorlavia.apollo.Model.CategoryWise_GuidelineList_Model;
import com.lorlavia.apollo.R;

import java.util.List;

/**
 * Paged guideline list of one category. A row opens the guideline.
 */
public class CategoryWise_GuidelineList_Adapter extends LoadMore_Adapter<CategoryWise_GuidelineList_Model> {

    public CategoryWise_GuidelineList_Adapter(RecyclerView recyclerView, List<CategoryWise_GuidelineList_Model> list, Activity activity, int totalRecords) {
        // totalRecords is the position at which the base class's footer shows the end text instead
        // of the spinner.
        super(recyclerView, list, activity, totalRecords);
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView title, code;

        UserViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            code = itemView.findViewById(R.id.tv_code);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, GuidelineDetails_Activity.class);
                    // getAdapterPosition is read at click time, so the row the holder shows now is
                    // opened even if the list changed after binding.
                    intent.putExtra("GuidelineID", list.get(getAdapterPosition()).getGuidelineID());
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    RecyclerView.ViewHolder createRowHolder(ViewGroup parent) {
        // Called only for non-null rows; the base class inflates the footer holder itself.
        return new UserViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_row_guideline, parent, false));
    }

    @Override
    void bindRow(RecyclerView.ViewHolder holder, CategoryWise_GuidelineList_Model row) {
        ((UserViewHolder) holder).code.setText(row.getCode());
        ((UserViewHolder) holder).title.setText(row.getTitle());
    }
}
