/*
 * Lists a guideline's components as rows with a key, an HTML value and a download button.
 * Expansion state lives in the adapter's set of positions rather than in the views, so recycled
 * holders get the right state on each bind. The download click starts FileDownload_Service with
 * two IDs. The context is cast to Activity to read its intent, so it must be the hosting Activity.
 */
package com.lorlavia.apollo.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlavia.apollo.Model.MobileComponent;
import com.lorlavia.apollo.R;
import com.lorlavia.apollo.Services.FileDownload_Service;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The components of one guideline: a tap on a component's key shows or hides its HTML value, and
 * its download button fetches that component as an image. The guideline is the one the hosting
 * activity was started for ("GuidelineID" extra).
 */
public class GuidelineDetailsView_Adapter extends RecyclerView.Adapter<GuidelineDetailsView_Adapter.ComponentHolder> {

    Context context;
    List<MobileComponent> list;
    /** Positions whose value is shown. */
    final Set<Integer> expanded = new HashSet<>();

    public GuidelineDetailsView_Adapter(Context context, List<MobileComponent> list) {
        this.context = context;
        this.list = list;
    }

    class ComponentHolder extends RecyclerView.ViewHolder {
        final TextView key, value;

        ComponentHolder(View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.tv_key);
            value = itemView.findViewById(R.id.tv_value);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // remove returns false when the position was not expanded, so one call both
                    // tests and collapses; otherwise the position is added. Each tap therefore
                    // toggles.
                    if (!expanded.remove(position)) {
                        expanded.add(position);
                    }
                    // Rebinds only this row, and onBindViewHolder reads the updated set.
                    notifyItemChanged(position);
                }
            });
            itemView.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FileDownload_Service.class);
                    // The guideline ID falls back to 0 when the activity's intent lacks the extra.
                    intent.putExtra("GuidelineID", ((Activity) context).getIntent().getIntExtra("GuidelineID", 0));
                    // intValue unboxes the component ID so it is put as an int extra.
                    intent.putExtra("GuidelineComponentID", list.get(getAdapterPosition()).getGuidelineComponentID().intValue());
                    context.startService(intent);
                }
            });
        }
    }

    @Override
    public ComponentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComponentHolder(LayoutInflater.from(context).inflate(R.layout.item_row_guideline_component, parent, false));
    }

    @Override
    public void onBindViewHolder(ComponentHolder holder, int position) {
        holder.key.setText(list.get(position).getGuidelineKey());
        // The markup is rendered as styled text on every bind, even while the value stays hidden.
        holder.value.setText(Html.fromHtml(list.get(position).getGuidelineValue()));
        // Visibility is set both ways on each bind, because a recycled holder may still carry the
        // other state.
        holder.value.setVisibility(expanded.contains(position) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
