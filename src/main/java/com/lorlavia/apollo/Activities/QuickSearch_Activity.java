/*
 * Offers a quick search by guideline number or by title/keyword, with typed input, voice input,
 * auto-complete suggestions and a list of recent searches. A radio group sets searchCategory and
 * swaps the suggestion list shown by the search box. A picked suggestion, the search button and a
 * speech result all end in quickSearch, which packs the text into a map and hands it to
 * Guideline_Search_List_Activity before closing this screen. Each time the screen resumes, the
 * recent searches are fetched again with the stored token and shown in the RecyclerView.
 */
package com.lorlavia.apollo.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Adapters.RecentQuickSearches_Adapter;
import com.lorlavia.apollo.Adapters.searchSuggestions_Adapter;
import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.Model.RecentQuickSearch_Model;
import com.lorlavia.apollo.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickSearch_Activity extends AppCompatActivity {

    /**
     * Starts as "Guideline No." to match the button checked in onCreate. It is sent as an extra
     * with each search and changes only through the radio listener or callQuickSearch.
     */
    String searchCategory = "Guideline No.";
    @BindView(R.id.searchBox)
    AutoCompleteTextView searchBox;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.buttonSearch)
    Button buttonSearch;
    @BindView(R.id.mic)
    ImageView mic;
    @BindView(R.id.toolbar2)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    ArrayAdapter<String> adapter;
    ApiInterface apiInterface;

    /**
     * Lets onActivityResult tell the speech recognizer's result apart from other results.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_search_dialog);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // One Retrofit interface is created per screen and reused by each getRecentSearches call.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // This is checked before the listener is attached, so the listener does not fire here. The
        // number suggestions are therefore set up directly in the lines below.
        radioGroup.check(R.id.rb_guidelineNo);

        adapter = new searchSuggestions_Adapter(this, android.R.layout.simple_expandable_list_item_1, android.R.id.text1, Global_Utils.searchSuggestions_GuidelineNoList);

        // A threshold of 1 makes suggestions appear after the first typed character.
        searchBox.setThreshold(1);
        searchBox.setAdapter(adapter);

        searchBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                // A picked suggestion is searched as typed input, with isVoice false, but only
                // when a connection is available.
                if (Global_Utils.isInternetAvailable(QuickSearch_Activity.this))
                    quickSearch(item, false);
                else
                    Global_Utils.showErrorDialog(QuickSearch_Activity.this, "Whoops!", "No internet connection found. Check your connection or try again");
            }
        });

        mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askSpeechInput();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each switch replaces the field adapter with one built over the matching shared
                // suggestion list and attaches it to the search box. An unknown ID keeps the
                // category and re-attaches the current adapter.
                if (checkedId == R.id.rb_guidelineTitle) {
                    searchCategory = "GuidelineTitle/Keyword";
                    adapter = new searchSuggestions_Adapter(QuickSearch_Activity.this, android.R.layout.simple_expandable_list_item_1, android.R.id.text1, Global_Utils.searchSuggestions_GuidelineTitlesList);

                } else if (checkedId == R.id.rb_guidelineNo) {
                    searchCategory = "Guideline No.";
                    adapter = new searchSuggestions_Adapter(QuickSearch_Activity.this, android.R.layout.simple_expandable_list_item_1, android.R.id.text1, Global_Utils.searchSuggestions_GuidelineNoList);

                }
                searchBox.setThreshold(1);
                searchBox.setAdapter(adapter);

            }
        });

        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the emptiness check trims the text. The untrimmed text is searched, so " 12
                // " is sent as " 12 ", while "   " shows the toast.
                if (!searchBox.getText().toString().trim().isEmpty())
                    if (Global_Utils.isInternetAvailable(QuickSearch_Activity.this))
                        quickSearch(searchBox.getText().toString(), false);
                    else
                        Global_Utils.showErrorDialog(QuickSearch_Activity.this, "Whoops!", "No internet connection found. Check your connection or try again");

                else
                    Toast.makeText(QuickSearch_Activity.this, "Provide some inputs to search", Toast.LENGTH_SHORT).show();
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume, including a return from another screen, so the recent list is
        // refetched each time the screen comes back into view.
        if (Global_Utils.isInternetAvailable(this))
            getRecentSearches();
        else
            Global_Utils.showErrorDialog(this, "Whoops!", "No internet connection found. Check your connection or try again");
    }

    private void getRecentSearches() {
        Global_Utils.showProgressBar(this);
        Call<List<RecentQuickSearch_Model>> call = apiInterface.getRecentSearchMobiles(Global_Utils.GetValueFromSharedPreferences(this, "token_type", "") + " " + Global_Utils.GetValueFromSharedPreferences(this, "access_token", ""));
        call.enqueue(new Callback<List<RecentQuickSearch_Model>>() {

            @Override
            public void onResponse(Call<List<RecentQuickSearch_Model>> call, Response<List<RecentQuickSearch_Model>> response) {
                if (response.isSuccessful()) {
                    // An empty list leaves the RecyclerView with whatever adapter it already had,
                    // or with none on the first load.
                    if (response.body().size() > 0) {
                        List<RecentQuickSearch_Model> list = response.body();
                        // This local adapter is separate from the adapter field that feeds the
                        // search box suggestions.
                        RecentQuickSearches_Adapter adapter = new RecentQuickSearches_Adapter(recyclerView, list, QuickSearch_Activity.this);

                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    Global_Utils.showErrorDialog(QuickSearch_Activity.this, "Whoops!", "Something went wrong, Try again later");
                }
                Global_Utils.hideProgressBar(QuickSearch_Activity.this);
            }

            @Override
            public void onFailure(Call<List<RecentQuickSearch_Model>> call, Throwable t) {
                Global_Utils.hideProgressBar(QuickSearch_Activity.this);
                // A failure hides the progress bar before the dialog opens, and its message goes
                // only to the debug log.
                Global_Utils.showErrorDialog(QuickSearch_Activity.this, "Whoops!", "Something went wrong, Try again later");
                Log.d("Error", "" + t.getMessage());
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition or a missing data Intent does nothing. Any other request
                // code falls through the switch untouched.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first entry is the recognizer's top match. It is searched with isVoice
                    // true.
                    if (Global_Utils.isInternetAvailable(this))
                        quickSearch(result.get(0), true);
                    else
                        Global_Utils.showErrorDialog(this, "Whoops!", "No internet connection found. Check your connection or try again");

                }
                break;
            }

        }
    }

    /**
     * The same text fills label, value, GuidelineCode and GuidelineKeyWord, so one map serves both
     * categories. RecordsFor "1" and searchType 1 go along with the page size from Global_Utils.
     * finish removes this screen from the back stack, so Back from the results skips it.
     */
    public void quickSearch(String text, boolean isVoice) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("label", text);
        hashMap.put("value", text);
        hashMap.put("GuidelineCode", text);
        hashMap.put("GuidelineKeyWord", text);
        hashMap.put("RecordsFor", "1");
        hashMap.put("PageSize", Global_Utils.RecordsPerPage);

        Intent intent = new Intent(QuickSearch_Activity.this, Guideline_Search_List_Activity.class);
        intent.putExtra("hashMap", (Serializable) hashMap);
        intent.putExtra("searchType", 1);
        intent.putExtra("searchCategory", searchCategory);
        intent.putExtra("isVoice", isVoice);
        startActivity(intent);
        finish();
    }

    //Show speech to text pop up dialog
    private void askSpeechInput() {
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The device's default locale is passed as the recognition language.
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        i.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something");

        try {
            // If no app on the device handles speech recognition, the exception is caught and the
            // tap does nothing.
            startActivityForResult(i, REQ_CODE_SPEECH_INPUT);

        } catch (ActivityNotFoundException a) {
        }
    }

    /**
     * Overrides the current searchCategory with the given one before searching. The change
     * persists for later searches from this screen, although the radio selection stays as it was.
     */
    public void callQuickSearch(String text, String searchCategory) {
        this.searchCategory = searchCategory;
        quickSearch(text, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
