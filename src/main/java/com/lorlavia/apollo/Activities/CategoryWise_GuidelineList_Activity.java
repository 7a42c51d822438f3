/*
 * Shows the guidelines of one category, passed in through the launching intent, as a paged list
 * that grows as the user scrolls. onCreate reads the category, sets up the action bar and list,
 * and fetches page one if the network is reachable. The first successful non-empty reply builds
 * the adapter and hooks a load-more listener, which calls loadMoreData for each later page. The
 * callbacks share dataArrayList, currentPage and myAdapter, so loadMoreData depends on that first
 * reply having set myAdapter and filled dataArrayList.
 */
package com.lorlavia.apollo.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Adapters.CategoryWise_GuidelineList_Adapter;
import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.Interfaces.OnLoadMoreListener;
import com.lorlavia.apollo.Model.CategoryWise_GuidelineList_Model;
import com.lorlavia.apollo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryWise_GuidelineList_Activity extends AppCompatActivity {

    @BindView(R.id.layout_empty)
    TextView layoutEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Defaults to 0 when the intent carries no CategoryID extra, and is sent unchanged with every
     * page request.
     */
    int CategoryID;
    String CategoryName;

    CategoryWise_GuidelineList_Adapter myAdapter;
    /**
     * One-based page index sent as the page parameter; loadMoreData raises it before a request and
     * lowers it again when that request fails.
     */
    int currentPage = 1;
    /**
     * Created only when the network check in onCreate passes; it holds every loaded item, plus a
     * trailing null while a page is being fetched.
     */
    List<CategoryWise_GuidelineList_Model> dataArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_wise_guideline_list);
        ButterKnife.bind(this);

        CategoryID = getIntent().getIntExtra("CategoryID",0);
        CategoryName = getIntent().getStringExtra("CategoryName");

        getSupportActionBar().setTitle("Guidelines");
        getSupportActionBar().setSubtitle(CategoryName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Without a connection the list is never created and no request is made, so dataArrayList
        // stays null behind the dialog.
        if(Global_Utils.isInternetAvailable(getApplicationContext())){
            dataArrayList = new ArrayList<>();
            getAllGuidelineList();
        }
        else
        {
            Global_Utils.showErrorDialog(this,"Whoops!","No internet connection found. Check your connection or try again");
        }
    }

    private void getAllGuidelineList() {

        // The progress bar shown here is hidden in both callbacks, including when the reply has an
        // unsuccessful HTTP status.
        Global_Utils.showProgressBar(this);

        HashMap<String, String> params = new HashMap<>();
        params.put("PageSize", Global_Utils.RecordsPerPage);
        params.put("page", currentPage + "");
        params.put("CategoryID", CategoryID + "");

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The authorization argument joins the stored token_type and access_token preference
        // values with a single space.
        Call<List<CategoryWise_GuidelineList_Model>> call = apiService.CategoryWiseGuidelines(Global_Utils.GetValueFromSharedPreferences(CategoryWise_GuidelineList_Activity.this,"token_type","")+" "+Global_Utils.GetValueFromSharedPreferences(CategoryWise_GuidelineList_Activity.this,"access_token",""),params);

        call.enqueue(new Callback<List<CategoryWise_GuidelineList_Model>>() {
            @Override
            public void onResponse(Call<List<CategoryWise_GuidelineList_Model>> call, Response<List<CategoryWise_GuidelineList_Model>> response) {
                if (response.isSuccessful()) {
                    if (response.body().size()>0) {
                        dataArrayList.addAll(response.body());
                        // The total record count is read from the first item of page one and
                        // passed to the adapter; the load-more check below compares the list size
                        // against that same value.
                        myAdapter = new CategoryWise_GuidelineList_Adapter(recyclerView,dataArrayList,CategoryWise_GuidelineList_Activity.this,dataArrayList.get(0).getTotalRecords());
                        myAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (Global_Utils.isInternetAvailable(CategoryWise_GuidelineList_Activity.this)) {
                                    // With a total of 45 and 20 items loaded, another page is
                                    // requested; once the list size equals the total, no request
                                    // is made and a null entry is appended instead.
                                    if (dataArrayList.get(0).getTotalRecords() != dataArrayList.size()) {
                                        loadMoreData();
                                    } else {
                                        dataArrayList.add(null);
                                        myAdapter.notifyItemInserted(dataArrayList.size() - 1);
                                    }
                                }
                                else
                                {
                                    Global_Utils.showErrorDialog(CategoryWise_GuidelineList_Activity.this,"Whoops!","No internet connection found. Check your connection or try again");
                                }
                            }
                        });
                        recyclerView.setAdapter(myAdapter);
                        myAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // An empty first page hides the list and shows the empty-state text in its
                        // place.
                        layoutEmpty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        layoutEmpty.setText("No Data Available");
                    }
                }
                // This sits outside the success check, so the progress bar is hidden for every
                // HTTP reply.
                Global_Utils.hideProgressBar(CategoryWise_GuidelineList_Activity.this);
            }

            @Override
            public void onFailure(Call<List<CategoryWise_GuidelineList_Model>> call, Throwable t) {
                Log.e("Error", "" + t.getMessage());
                Global_Utils.hideProgressBar(CategoryWise_GuidelineList_Activity.this);
            }
        });
    }

    private void loadMoreData() {
        // null entry shows the loading row while the next page is fetched
        dataArrayList.add(null);
        myAdapter.notifyItemInserted(dataArrayList.size() - 1);

        // The page number is raised before the params are built, so with page 1 loaded this
        // request asks for page 2.
        currentPage++;

        HashMap<String, String> params = new HashMap<>();
        params.put("PageSize", Global_Utils.RecordsPerPage);
        params.put("page", currentPage + "");
        params.put("CategoryID",CategoryID+"");

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<CategoryWise_GuidelineList_Model>> call = apiService.CategoryWiseGuidelines(Global_Utils.GetValueFromSharedPreferences(CategoryWise_GuidelineList_Activity.this,"token_type","")+" "+Global_Utils.GetValueFromSharedPreferences(CategoryWise_GuidelineList_Activity.this,"access_token",""),params);

        call.enqueue(new Callback<List<CategoryWise_GuidelineList_Model>>() {
            @Override
            public void onResponse(Call<List<CategoryWise_GuidelineList_Model>> call, Response<List<CategoryWise_GuidelineList_Model>> response) {
                if (response.isSuccessful()) {
                    // The trailing null added above is dropped before the new page is appended;
                    // notifyItemRemoved gets the old last index, which now equals the new size.
                    dataArrayList.remove(dataArrayList.size() - 1);
                    myAdapter.notifyItemRemoved(dataArrayList.size());

                    dataArrayList.addAll(response.body());
                    myAdapter.notifyDataSetChanged();
                    myAdapter.setLoaded();
                } else {
                    // The page is asked for again on the next scroll.
                    currentPage--;
                    myAdapter.pageFailed();
                }
            }

            @Override
            public void onFailure(Call<List<CategoryWise_GuidelineList_Model>> call, Throwable t) {
                Log.e("Error", "" + t.getMessage());
                // This is the same rollback as for an unsuccessful status, so the page number
                // returns to the last page that loaded.
                currentPage--;
                myAdapter.pageFailed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen, and returning true consumes the
        // event.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
