/*
 * Fetches the whole dashboard payload on each resume and shows only the one list the launching
 * screen asked for. The btnType extra is read once in onCreate and kept in a field so the
 * asynchronous callback can choose among favourites, recently viewed, recently modified and
 * recently added. The inner adapter uses the same list for rendering and for row clicks, so a
 * tapped row's position maps to the guideline it shows.
 */
package com.lorlavia.apollo.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.Model.GuidelineVIewFrom_Dashboard_Model;
import com.lorlavia.apollo.Model.Guideline_DashBoard_Chilled_Model;
import com.lorlavia.apollo.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One of the dashboard lists, chosen by the "btnType" extra (favourite, recentlyViewed,
 * recentlyModified, recentlyAdded) under the "toolbarTitle" title. A row opens the guideline.
 */
public class Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity extends AppCompatActivity {

    @BindView(R.id.layout_empty)
    TextView layoutEmpty;
    @BindView(R.id.rv_guilined_datalist)
    RecyclerView recyclerView;

    /**
     * Set once from the intent and read later by the response callback.
     */
    String btnType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_guidelines_list);
        ButterKnife.bind(this);

        btnType = getIntent().getStringExtra("btnType");
        // The title comes from the caller and is independent of btnType.
        getSupportActionBar().setTitle(getIntent().getStringExtra("toolbarTitle"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The layout manager is set once here; each load only swaps the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /** Loaded on every resume, so a change made in an opened guideline shows on return. */
    @Override
    protected void onResume() {
        super.onResume();
        if (Global_Utils.isInternetAvailable(this)) {
            getGuidelinesList();
        } else {
            Global_Utils.showErrorDialog(this, "Whoops!", "No internet connection found. Check your connection or try again");
        }
    }

    private void getGuidelinesList() {
        Global_Utils.showProgressBar(this);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // One request returns all four lists; this screen keeps one of them.
        Call<GuidelineVIewFrom_Dashboard_Model> call = apiService.getMobileDashboardData_List(Global_Utils.authorization(this));
        call.enqueue(new Callback<GuidelineVIewFrom_Dashboard_Model>() {
            @Override
            public void onResponse(Call<GuidelineVIewFrom_Dashboard_Model> call, Response<GuidelineVIewFrom_Dashboard_Model> response) {
                if (response.isSuccessful()) {
                    GuidelineVIewFrom_Dashboard_Model data = response.body();
                    List<Guideline_DashBoard_Chilled_Model> list;
                    // Any btnType other than the first three, including null, falls through to the
                    // recently added list; e.g. "recentlyModified" selects getRecentMod.
                    if ("favourite".equals(btnType)) {
                        list = data.getFavourites();
                    } else if ("recentlyViewed".equals(btnType)) {
                        list = data.getRecentView();
                    } else if ("recentlyModified".equals(btnType)) {
                        list = data.getRecentMod();
                    } else {
                        list = data.getRecentAdd();
                    }
                    // A null list is handled the same way as an empty one.
                    if (list != null && list.size() > 0) {
                        recyclerView.setAdapter(new GuidelinesAdapter(list));
                    } else {
                        layoutEmpty.setVisibility(View.VISIBLE);
                        // The list is hidden so that only the empty-state message shows.
                        recyclerView.setVisibility(View.GONE);
                        layoutEmpty.setText("No Data Available");
                    }
                } else {
                    // On an unsuccessful reply any earlier adapter stays in place.
                    Toast.makeText(Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity.this, "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
                }
                Global_Utils.hideProgressBar(Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity.this);
            }

            @Override
            public void onFailure(Call<GuidelineVIewFrom_Dashboard_Model> call, Throwable t) {
                // Failures only hide the progress bar.
                Global_Utils.hideProgressBar(Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Code and title rows; a tap opens that guideline's details. */
    class GuidelinesAdapter extends RecyclerView.Adapter<GuidelinesAdapter.RowHolder> {
        /**
         * Keeps the response's list by reference; binding and clicks both read it.
         */
        final List<Guideline_DashBoard_Chilled_Model> list;

        GuidelinesAdapter(List<Guideline_DashBoard_Chilled_Model> list) {
            this.list = list;
        }

        class RowHolder extends RecyclerView.ViewHolder {
            final TextView code, title;

            RowHolder(View itemView) {
                super(itemView);
                code = itemView.findViewById(R.id.tv_code);
                title = itemView.findViewById(R.id.tv_title);
                // The listener is attached once per holder and looks up the position at tap time,
                // so a recycled holder opens the row it currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity.this, GuidelineDetails_Activity.class);
                        // Only the guideline id is passed; GuidelineDetails_Activity loads the
                        // rest itself from that id.
                        intent.putExtra("GuidelineID", list.get(getAdapterPosition()).getGuidelineID());
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; the parent only
            // supplies layout params.
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_guideline, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            holder.code.setText(list.get(position).getCode());
            holder.title.setText(list.get(position).getTitle());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
