/*
 * Shows a list of programs as checkboxes and keeps two records of the choice in step: the selected
 * flag on each model, and the product IDs in the shared collection
 * Global_Utils.selectedSearchProgram. Binding a row reads the model to set its box, and each tap
 * writes back to both records. selectAll and clearAll change both records for the whole list, then
 * redraw every row. Only subscribed programs can be ticked, because unsubscribed rows are bound
 * disabled.
 */
package com.lorlavia.apollo.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Model.searchProgram_Model;
import com.lorlavia.apollo.R;

import java.util.List;

public class ProgramSelection_Adapter extends RecyclerView.Adapter<ProgramSelection_Adapter.MyViewHolder> {

    Context context;
    /**
     * Held by reference, so the caller's list and this adapter work on the same model objects.
     */
    private List<searchProgram_Model> dataList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_programSelection)
        public CheckBox cb_programName;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    public ProgramSelection_Adapter(Context context, List<searchProgram_Model> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemrow_search_program_selection_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Removes the listener left from the row this holder showed before, so the setChecked
        // calls below don't fire it and change another program's selection.
        holder.cb_programName.setOnCheckedChangeListener(null);

        holder.cb_programName.setText(dataList.get(position).getProductName()+" ("+dataList.get(position).getEditionName()+")");

        // There are three cases. Subscribed and selected gives a ticked, enabled box and adds the
        // ID to the shared collection again. Subscribed and not selected gives an empty, enabled
        // box. Unsubscribed gives an empty, disabled box that can't be tapped.
        if (dataList.get(position).isSubscribed()) {

            if (dataList.get(position).isSelected()) {
                holder.cb_programName.setChecked(true);
                holder.cb_programName.setEnabled(true);
                Global_Utils.selectedSearchProgram.add(dataList.get(position).getProductID());
            } else {
                holder.cb_programName.setChecked(false);
                holder.cb_programName.setEnabled(true);
            }

        } else {
            holder.cb_programName.setChecked(false);
            holder.cb_programName.setEnabled(false);
        }

        // The listener is attached after the box gets its state, so it reacts only to later
        // changes such as user taps; it updates the model first, then adds or removes the product
        // ID in the shared collection.
        holder.cb_programName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dataList.get(holder.getAdapterPosition()).setSelected(isChecked);

                if (isChecked) {
                    Global_Utils.selectedSearchProgram.add(dataList.get(position).getProductID());
                } else {
                    Global_Utils.selectedSearchProgram.remove(dataList.get(position).getProductID());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Select-all skips unsubscribed rows. The models and the shared selection change for every
     * row at once, rows off screen too, so a later tap on a row keeps its own choice; the boxes
     * pick up the new state only when rebound, hence the full refresh.
     */
    public void selectAll() {
        for (searchProgram_Model program : dataList)
            if (program.isSubscribed()) {
                program.setSelected(true);
                Global_Utils.selectedSearchProgram.add(program.getProductID());
            }
        notifyDataSetChanged();
    }

    /**
     * Empties the whole shared collection, not only the IDs from this list, then clears every
     * model and redraws so all boxes show unticked.
     */
    public void clearAll() {
        Global_Utils.selectedSearchProgram.clear();
        for (searchProgram_Model program : dataList) program.setSelected(false);
        notifyDataSetChanged();
    }


}
