/*
 * Runs a paged code search against the API and shows the results in a RecyclerView that loads more
 * as the user scrolls. The code type comes from the "type" intent extra. onCreate wires the views
 * and runs a first search with whatever the fields hold, and the button restarts the search from
 * page 1. getSearchData fetches page 1 into a fresh list and a new adapter, whose load-more
 * callback calls loadMoreData for later pages, and loadMoreFailed rolls back a page that did not
 * arrive. The requests share userCall, currentPage and drg_icdc10_data, so load-more replies to an
 * older request are ignored.
 */
package com.lorlavia.apollo.Activities;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Adapters.AdvanceSearch_Popup_Adapter;
import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.Interfaces.OnLoadMoreListener;
import com.lorlavia.apollo.Model.AdvanceSearch_Drg_Data_Child_Model;
import com.lorlavia.apollo.Model.DRG_ICD10_CPT_AdvanceSearch_DataModel;
import com.lorlavia.apollo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Drg_or_Icd10_Cpthpcs_Search_Activity extends AppCompatActivity {
    @BindView(R.id.btn_search)
    Button Search;
    @BindView(R.id.et_drg_code)
    TextInputEditText DrgCode;
    @BindView(R.id.et_disc)
    TextInputEditText Disc;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_Data)
    TextView no_Data;
    @BindView(R.id.til_drg_code)
    TextInputLayout til_drg_code;


    RecyclerView.LayoutManager layoutManager;
    /**
     * Backing list of the current adapter. A null entry is the placeholder that loadMoreData
     * appends while a page is in flight.
     */
    List<AdvanceSearch_Drg_Data_Child_Model> drg_icdc10_data;
    AdvanceSearch_Popup_Adapter popupAdapter;
    DRG_ICD10_CPT_AdvanceSearch_DataModel advanceSearch_model;
    /**
     * One-based page number sent as "Page". It is reset to 1 for each new search, raised by
     * loadMoreData and lowered again by loadMoreFailed.
     */
    int currentPage = 1;
    /**
     * Value of the "type" extra, reused as the title prefix, the code field hint and the CodeType
     * parameter.
     */
    String type;
    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drg_or_icd10_cpthpcs_popup);
        ButterKnife.bind(this);

        type = getIntent().getStringExtra("type");
        getSupportActionBar().setTitle(type + " Search");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setHasFixedSize(true); // for recyler Performance
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        til_drg_code.setHint(type + " Code");

        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaching the old adapter's listener keeps a scroll on the previous results from
                // requesting pages while the new first page is loading.
                if (popupAdapter != null) {
                    popupAdapter.setOnLoadMoreListener(null);
                }
                currentPage = 1;
                // A search needs at least one of code or description; when both are empty it shows
                // a toast and sends nothing.
                if (DrgCode.getText().toString().isEmpty() && Disc.getText().toString().isEmpty()) {
                    Toast.makeText(Drg_or_Icd10_Cpthpcs_Search_Activity.this, "Fields cant be empty", Toast.LENGTH_SHORT).show();
                } else {
                    if (Global_Utils.isInternetAvailable(getApplicationContext())) {
                        getSearchData();
                    } else {
                        Global_Utils.showErrorDialog(Drg_or_Icd10_Cpthpcs_Search_Activity.this, "Whoops!", "No internet connection found. Check your connection or try again");
                    }
                }
            }
        });

        // Created here, after the listener is set. getSearchData below uses it, so this must run
        // before the first request.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The first search on open skips the empty-field check and sends whatever the fields hold.
        if (Global_Utils.isInternetAvailable(this)) {
            currentPage = 1;
            getSearchData();
        } else {
            Global_Utils.showErrorDialog(this, "Whoops!", "No internet connection found. Check your connection or try again");
        }
    }

    private void getSearchData() {
        // A fresh list for each first-page request; the old adapter keeps its own list until
        // setAdapter below swaps it out.
        drg_icdc10_data = new ArrayList<>();
        HashMap<String, String> data = new HashMap<>();
        // loadMoreData builds the same map with the next page number, so the two queries stay in
        // step only if they are edited together.
        data.put("PageSize", Global_Utils.RecordsPerPage);
        data.put("Page", currentPage + "");
        data.put("ColumnsRequired", "true");
        data.put("Code", DrgCode.getText().toString());
        data.put("Description", Disc.getText().toString());
        data.put("CodeType", type);

        Global_Utils.showProgressBar(this);
        // The header value is token_type and access_token from shared preferences, joined by a
        // space. Assigning userCall here also makes any load-more reply still in flight fail its
        // call != userCall check.
        userCall = apiInterface.getDRG_ICD10_CPT_Data(Global_Utils.GetValueFromSharedPreferences(this,
                "token_type", "") + " " + Global_Utils.GetValueFromSharedPreferences(this, "access_token", ""),
                data);
        userCall.enqueue(new retrofit2.Callback<DRG_ICD10_CPT_AdvanceSearch_DataModel>() {
            @Override
            public void onResponse(Call<DRG_ICD10_CPT_AdvanceSearch_DataModel> call, Response<DRG_ICD10_CPT_AdvanceSearch_DataModel> response) {
                if (response.isSuccessful()) {
                    advanceSearch_model = response.body();
                    // A total of zero shows no_Data in place of the list.
                    if (advanceSearch_model.getTotalRecords() != 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        no_Data.setVisibility(View.GONE);
                        drg_icdc10_data.addAll(advanceSearch_model.getData());
                        // For each first page the adapter is rebuilt with the new list and the
                        // server total, and only then gets the load-more listener.
                        popupAdapter = new AdvanceSearch_Popup_Adapter(recyclerView,
                                drg_icdc10_data, Drg_or_Icd10_Cpthpcs_Search_Activity.this, advanceSearch_model.getTotalRecords());
                        recyclerView.setAdapter(popupAdapter);
                        popupAdapter.notifyDataSetChanged();
                        popupAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (Global_Utils.isInternetAvailable(Drg_or_Icd10_Cpthpcs_Search_Activity.this)) {
                                    // Pages are fetched while the loaded count differs from the
                                    // server total. For example, with a total of 45 and 20 rows
                                    // per page, sizes 20 and 40 call loadMoreData and 45 goes to
                                    // the else branch.
                                    if (drg_icdc10_data.size() != advanceSearch_model.getTotalRecords()) {
                                        loadMoreData();
                                    } else {
                                        // Once everything is loaded, a null entry is appended and
                                        // announced without any request.
                                        drg_icdc10_data.add(null);
                                        popupAdapter.notifyItemInserted(drg_icdc10_data.size() - 1);
                                    }
                                } else {
                                    Global_Utils.showErrorDialog(Drg_or_Icd10_Cpthpcs_Search_Activity.this, "Whoops!", "No internet connection found. Check your connection or try again");
                                }
                            }
                        });

                    } else {
                        recyclerView.setVisibility(View.GONE);
                        no_Data.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(Drg_or_Icd10_Cpthpcs_Search_Activity.this, "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
                }
                // Runs after every response, successful or not, so the bar shown above is hidden;
                // onFailure hides it without a message.
                Global_Utils.hideProgressBar(Drg_or_Icd10_Cpthpcs_Search_Activity.this);
            }

            @Override
            public void onFailure(Call<DRG_ICD10_CPT_AdvanceSearch_DataModel> call, Throwable t) {
                Global_Utils.hideProgressBar(Drg_or_Icd10_Cpthpcs_Search_Activity.this);
            }
        });
    }

    /**
     * Latest request from either getSearchData or loadMoreData. The load-more handlers compare
     * their own call with it.
     */
    Call<DRG_ICD10_CPT_AdvanceSearch_DataModel> userCall = null;

    /**
     * Appends a null placeholder and then requests the next page. The response handler removes the
     * last entry, so the placeholder must still be last when the page arrives; a reply to a request
     * that is no longer userCall is dropped.
     */
    private void loadMoreData() {
        drg_icdc10_data.add(null);
        popupAdapter.notifyItemInserted(drg_icdc10_data.size() - 1);
        currentPage++;

        HashMap<String, String> data = new HashMap<>();
        data.put("PageSize", Global_Utils.RecordsPerPage);
        data.put("Page", currentPage + "");
        data.put("ColumnsRequired", "true");
        data.put("Code", DrgCode.getText().toString());
        data.put("Description", Disc.getText().toString());
        data.put("CodeType", type);

        userCall = apiInterface.getDRG_ICD10_CPT_Data(Global_Utils.GetValueFromSharedPreferences(this,
                "token_type", "") + " " + Global_Utils.GetValueFromSharedPreferences(this, "access_token", ""),
                data);
        userCall.enqueue(new retrofit2.Callback<DRG_ICD10_CPT_AdvanceSearch_DataModel>() {
            @Override
            public void onResponse(Call<DRG_ICD10_CPT_AdvanceSearch_DataModel> call, Response<DRG_ICD10_CPT_AdvanceSearch_DataModel> response) {
                // A page for a list that a new search has since replaced is dropped.
                if (call != userCall) return;
                if (response.isSuccessful()) {
                    // Removing the placeholder first keeps the new rows directly after the old
                    // ones. notifyItemRemoved gets the size after removal, which is the
                    // placeholder's old index: 21 entries with the placeholder at 20 become 20.
                    drg_icdc10_data.remove(drg_icdc10_data.size() - 1);
                    popupAdapter.notifyItemRemoved(drg_icdc10_data.size());

                    advanceSearch_model = response.body();
                    drg_icdc10_data.addAll(advanceSearch_model.getData());
                    popupAdapter.notifyDataSetChanged();
                    // setLoaded is called after a successful page here and after a failed one in
                    // loadMoreFailed.
                    popupAdapter.setLoaded();
                } else {
                    Toast.makeText(Drg_or_Icd10_Cpthpcs_Search_Activity.this, "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
                    loadMoreFailed();
                }
            }

            @Override
            public void onFailure(Call<DRG_ICD10_CPT_AdvanceSearch_DataModel> call, Throwable t) {
                if (call != userCall) return;
                Global_Utils.hideProgressBar(Drg_or_Icd10_Cpthpcs_Search_Activity.this);
                Toast.makeText(Drg_or_Icd10_Cpthpcs_Search_Activity.this, "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
                loadMoreFailed();

                // The empty-string prefix turns a null message into the text "null" instead of
                // failing the log call.
                Log.e("error", "" + t.getMessage());
            }
        });
    }

    /**
     * Takes back the placeholder and the page number of a page that did not arrive, so the next
     * scroll asks for that page again.
     */
    private void loadMoreFailed() {
        // Like the success path, this assumes the placeholder is still last. With 41 entries the
        // placeholder at index 40 is removed and currentPage goes from 3 to 2, so the next
        // loadMoreData sends 3 again.
        drg_icdc10_data.remove(drg_icdc10_data.size() - 1);
        popupAdapter.notifyItemRemoved(drg_icdc10_data.size());
        currentPage--;
        popupAdapter.setLoaded();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
