/*
 * Shows guideline search results in a paged list. The search criteria map and search type come in
 * through the launching Intent. doSearch fetches the first page and builds a fresh adapter, and
 * the adapter's load-more callback advances currentPage and calls loadMoreData to append the next
 * page. Both fetches write the shared userCall field, so loadMoreData's callbacks can tell whether
 * their request is still the newest one. The overflow menu reruns page one with a RecordsFor
 * filter after detaching the old load-more listener, and with isVoice set a TextToSpeech engine
 * reads the outcome aloud.
 */
package com.lorlavia.apollo.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlavia.apollo.Adapters.Guideline_List_Adapter;
import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.Interfaces.OnLoadMoreListener;
import com.lorlavia.apollo.Model.QuickSearchModel;
import com.lorlavia.apollo.Model.QuickSearchModel_View;
import com.lorlavia.apollo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Guideline_Search_List_Activity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    ApiInterface apiInterface;
    /**
     * Holds the request most recently enqueued by either fetch method; loadMoreData's callbacks
     * compare their call against it to drop stale pages.
     */
    Call<QuickSearchModel> userCall;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noData)
    LinearLayout noData_Layout;
    @BindView(R.id.tv_noData)
    TextView tv_noData;
    LinearLayoutManager layoutManager;

    Guideline_List_Adapter dataAdapter;
    /**
     * Last response body; only its data rows and total count are read, while the accumulated rows
     * live in finalDataArrayList.
     */
    QuickSearchModel dataArrayList;
    /**
     * Rows shown so far across all pages, handed to the adapter by reference; a null entry stands
     * for the loading row while a page is in flight. The menu filters replace it with a new list
     * instead of clearing it.
     */
    List<QuickSearchModel_View> finalDataArrayList;
    /**
     * Criteria sent with every request. "value" is the search text, used for the subtitle and the
     * spoken messages, "Page" is rewritten before each fetch, and the menu adds "RecordsFor".
     */
    HashMap<String, String> mMap;
    /**
     * 1, 2 and 3 pick the quick, normal and advanced search endpoints in both fetch methods; only
     * quick search also sends searchCategory.
     */
    int searchType;
    String searchCategory;
    @BindView(R.id.btn_askQuestion)
    Button btn_askQuestion;

    /**
     * One-based page number, copied into mMap's "Page" as a string; it is raised before a
     * load-more and lowered again when that load fails.
     */
    int currentPage = 1;

    TextToSpeech tts;
    /**
     * Read from the Intent; when true, result and no-result messages are spoken.
     */
    boolean isVoice = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guideline_search_results);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Guidelines Search Results");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        finalDataArrayList = new ArrayList<>();
        mMap = new HashMap<>();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        layoutManager = new LinearLayoutManager(Guideline_Search_List_Activity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        isVoice = getIntent().getBooleanExtra("isVoice", false);

        // Without the hashMap extra no search runs, and the screen stays without data.
        if (getIntent().getSerializableExtra("hashMap") != null) {
            mMap = (HashMap<String, String>) getIntent().getSerializableExtra("hashMap");
            getSupportActionBar().setSubtitle(mMap.get("value"));
            // Page is set to "1" so the first request always starts at the first page, whatever
            // the caller put in the map.
            mMap.put("Page", "" + currentPage);
            searchType = getIntent().getIntExtra("searchType", 0);
            if (searchType == 1) {
                searchCategory = getIntent().getStringExtra("searchCategory");
            }
            // The speech engine is created after this call, and its language is set later in
            // onInit.
            doSearch();
        }

        //initialize speak out
        tts = new TextToSpeech(getApplicationContext(), this);
    }

    /**
     * Opens QuestionsActivity with an empty GuidelineID and a type label marking the question as
     * coming from an unsuccessful search.
     */
    @OnClick(R.id.btn_askQuestion)
    public void askQuestion() {
        Intent intent = new Intent(Guideline_Search_List_Activity.this, QuestionsActivity.class);
        intent.putExtra("GuidelineID", "");
        intent.putExtra("type", "Unsuccessful Search - ");
        startActivity(intent);
    }


    /**
     * Fetches the page named in mMap and installs a new adapter over finalDataArrayList, so it
     * serves the first page and the menu filters, while later pages use loadMoreData. The
     * Authorization value joins the stored token_type and access_token with a space; for example
     * "Bearer" and "abc123" give "Bearer abc123".
     */
    private void doSearch() {
        Global_Utils.showProgressBar(Guideline_Search_List_Activity.this);
        if (searchType == 1) {
            userCall = apiInterface.quickSearch(searchCategory, Global_Utils.GetValueFromSharedPreferences(Guideline_Search_List_Activity.this, "token_type", "") + " " + Global_Utils.GetValueFromSharedPreferences(Guideline_Search_List_Activity.this, "access_token", ""), mMap);
        } else if (searchType == 2) {
            userCall = apiInterface.guidelineNormalSearch(Global_Utils.GetValueFromSharedPreferences(Guideline_Search_List_Activity.this, "token_type", "") + " " + Global_Utils.GetValueFromSharedPreferences(Guideline_Search_List_Activity.this, "access_token", ""), mMap);
        } else if (searchType == 3) {
            userCall = apiInterface.guidelineAdvanceSearch(Global_Utils.GetValueFromSharedPreferences(Guideline_Search_List_Activity.this, "token_type", "") + " " + Global_Utils.GetValueFromSharedPreferences(Guideline_Search_List_Activity.this, "access_token", ""), mMap);
        }
        userCall.enqueue(new Callback<QuickSearchModel>() {
            @Override
            public void onResponse(Call<QuickSearchModel> call, Response<QuickSearchModel> response) {
                if (response.isSuccessful()) {
                    dataArrayList = response.body();
                    // A missing or empty data list shows the no-data panel instead of the list,
                    // and in voice mode speaks a retry prompt.
                    if (dataArrayList.getData() != null && dataArrayList.getData().size() > 0) {
                        noData_Layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        finalDataArrayList.addAll(dataArrayList.getData());
                        // The adapter gets the combined list together with the total record count
                        // from this response.
                        dataAdapter = new Guideline_List_Adapter(recyclerView, finalDataArrayList, Guideline_Search_List_Activity.this, dataArrayList.getTotalRecords());
                        recyclerView.setAdapter(dataAdapter);
                        dataAdapter.notifyDataSetChanged();

                        dataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Paging stops once the list size equals the total carried on the
                                // first row. For example, with 20 of 45 rows loaded, currentPage
                                // goes from 1 to 2 and "Page" becomes "2".
                                if (finalDataArrayList.size() != finalDataArrayList.get(0).getTotalRecords()) {
                                    boolean isConnected = Global_Utils.isInternetAvailable(Guideline_Search_List_Activity.this);
                                    // Without a connection the page number is left as it was, so a
                                    // later trigger asks for the same page.
                                    if (isConnected) {
                                        currentPage++;
                                        mMap.put("Page", "" + currentPage);
                                        loadMoreData();
                                    } else {
                                        Global_Utils.showErrorDialog(Guideline_Search_List_Activity.this, "Whoops!", "No internet connection found. Check your connection or try again");
                                    }
                                }
                            }
                        });

                        if (isVoice && tts != null) {
                            speakOut("These are the results for " + mMap.get("value"));
                        }

                    } else {
                        if (isVoice) {
                            speakOut("No results for " + mMap.get("value") + ".\nPlease try again");
                        }
                        tv_noData.setText("No Data Found");
                        noData_Layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                } else {
                    // A non-success status only shows a toast and leaves whatever list is already
                    // showing.
                    Toast.makeText(Guideline_Search_List_Activity.this, "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
                }
                Global_Utils.hideProgressBar(Guideline_Search_List_Activity.this);
            }

            @Override
            public void onFailure(Call<QuickSearchModel> call, Throwable t) {
                // A transport failure hides the progress bar and says so, as an error response does.
                Global_Utils.hideProgressBar(Guideline_Search_List_Activity.this);
                Toast.makeText(Guideline_Search_List_Activity.this, "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Appends the next page to the existing list in place. A null row is added and announced
     * first, and the endpoint is picked by searchType as in doSearch, with mMap already holding
     * the raised Page.
     */
    private void loadMoreData() {
        // placeholder item for the loading row
        finalDataArrayList.add(null);
        dataAdapter.notifyItemInserted(finalDataArrayList.size() - 1);

        if (searchType == 1) {
            userCall = apiInterface.quickSearch(searchCategory, Global_Utils.GetValueFromSharedPreferences(Guideline_Search_List_Activity.this, "token_type", "") + " " + Global_Utils.GetValueFromSharedPreferences(Guideline_Search_List_Activity.this, "access_token", ""), mMap);
        } else if (searchType == 2) {
            userCall = apiInterface.guidelineNormalSearch(Global_Utils.GetValueFromSharedPreferences(Guideline_Search_List_Activity.this, "token_type", "") + " " + Global_Utils.GetValueFromSharedPreferences(Guideline_Search_List_Activity.this, "access_token", ""), mMap);
        } else if (searchType == 3) {
            userCall = apiInterface.guidelineAdvanceSearch(Global_Utils.GetValueFromSharedPreferences(Guideline_Search_List_Activity.this, "token_type", "") + " " + Global_Utils.GetValueFromSharedPreferences(Guideline_Search_List_Activity.this, "access_token", ""), mMap);
        }

        userCall.enqueue(new Callback<QuickSearchModel>() {
            @Override
            public void onResponse(Call<QuickSearchModel> call, Response<QuickSearchModel> response) {
                // A page for a list that a menu filter has since replaced is dropped.
                if (call != userCall) return;
                if (response.isSuccessful()) {
                    // The placeholder is the last row, so after removal the size equals its old
                    // index. For example, 20 rows plus the null make 21; removal leaves 20, and
                    // position 20 is reported as removed.
                    finalDataArrayList.remove(finalDataArrayList.size() - 1);
                    dataAdapter.notifyItemRemoved(finalDataArrayList.size());

                    dataArrayList = response.body();
                    // New rows go after the existing ones, and the whole adapter is then
                    // refreshed.
                    finalDataArrayList.addAll(dataArrayList.getData());
                    dataAdapter.notifyDataSetChanged();
                    dataAdapter.setLoaded();

                } else {
                    Toast.makeText(Guideline_Search_List_Activity.this, "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
                    // The page is asked for again on the next scroll.
                    currentPage--;
                    dataAdapter.pageFailed();
                }
                Global_Utils.hideProgressBar(Guideline_Search_List_Activity.this);
            }

            @Override
            public void onFailure(Call<QuickSearchModel> call, Throwable t) {
                if (call != userCall) return;
                Global_Utils.hideProgressBar(Guideline_Search_List_Activity.this);
                // Lowers the page number just as the error-status branch does, so the next
                // load-more asks for the same page.
                currentPage--;
                dataAdapter.pageFailed();
            }
        });
    }

    /**
     * QUEUE_FLUSH drops anything still being spoken, so each message replaces the one before it.
     */
    private void speakOut(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            // stop halts any speech in progress before shutdown releases the engine.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * On success it sets US English and then speaks an empty string. Missing or unsupported
     * language data, like a failed start, is only logged.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                speakOut("");
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.guidelines_menu, menu);
        return true;
    }

    /**
     * Both filter items detach the current adapter's load-more listener, start a new list at page
     * 1, set RecordsFor to "1" or "0" and rerun doSearch, which installs a new adapter. The new
     * userCall makes loadMoreData drop any page still in flight. Every branch, including unknown
     * items, returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_quickSearch:
                Intent intent = new Intent(Guideline_Search_List_Activity.this, QuickSearch_Activity.class);
                startActivity(intent);
                break;
            case R.id.action_subscribed:
                if (dataAdapter != null) {
                    dataAdapter.setOnLoadMoreListener(null);
                }
                finalDataArrayList = new ArrayList<>();
                currentPage = 1;
                mMap.put("RecordsFor", "1");
                mMap.put("Page", "" + currentPage);
                doSearch();
                break;
            case R.id.action_unSubscribed:
                if (dataAdapter != null) {
                    dataAdapter.setOnLoadMoreListener(null);
                }
                finalDataArrayList = new ArrayList<>();
                currentPage = 1;
                mMap.put("RecordsFor", "0");
                mMap.put("Page", "" + currentPage);
                doSearch();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return true;
    }



}
