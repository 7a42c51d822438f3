/*
 * Loads one guideline by id, then builds a five-tab pager over the result and refreshes the
 * options menu to show its favourite state. The details_model field is set only by the load
 * callback and shared by the pager adapter, the menu preparation and the favourite toggle, so the
 * adapter is installed only once the model arrives. The favourite item sends the opposite of the
 * current state and applies the server's answer to the model. The download items start
 * FileDownload_Service, and two local broadcast receivers registered for the activity's lifetime
 * turn progress and error messages into toasts.
 */
package com.lorlavia.apollo.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.lorlavia.apollo.Fragmets.Drg_Icd10_Procs_Fragment;
import com.lorlavia.apollo.Fragmets.GuidelineDetails_Fragment;
import com.lorlavia.apollo.Fragmets.RevisionsFragment;
import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.Model.Download;
import com.lorlavia.apollo.Model.GuidelineDetails_Model;
import com.lorlavia.apollo.R;
import com.lorlavia.apollo.Services.FileDownload_Service;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One guideline ("GuidelineID" extra) in tabs: details and components, DRG, ICD10, CPT/HCPCS and
 * revisions. The menu toggles the favourite, downloads the PDF and asks a question; the download
 * service's broadcasts are shown as toasts.
 */
public class GuidelineDetails_Activity extends AppCompatActivity {

    /**
     * Tab order and titles: pager position i shows TITLES[i], and getCount follows this array's
     * length.
     */
    private static final String[] TITLES = {"Guideline", "DRG", "ICD10", "CPT/HCPCS", "Revisions"};

    int GuidelineID;
    GuidelineDetails_Model details_model;
    ViewPager viewPager;
    TabLayout tabLayout;

    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Download download = intent.getParcelableExtra("download");
            // Only a progress of exactly 100 shows a toast; other progress broadcasts are ignored.
            if (download.getProgress() == 100) {
                Toast.makeText(GuidelineDetails_Activity.this, "File Downloaded", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private final BroadcastReceiver errorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the "Error" text carried by the broadcast.
            Toast.makeText(GuidelineDetails_Activity.this, intent.getStringExtra("Error"), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guideline_details);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        getSupportActionBar().setTitle("Guideline Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Defaults to 0 if the extra is missing; the value is sent unchanged to the details,
        // favourite, download and question calls.
        GuidelineID = getIntent().getIntExtra("GuidelineID", 0);
        // Registered in onCreate and removed in onDestroy, so these toasts also appear while
        // another screen is on top.
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, new IntentFilter("message_progress"));
        LocalBroadcastManager.getInstance(this).registerReceiver(errorReceiver, new IntentFilter("message_error"));

        if (Global_Utils.isInternetAvailable(this)) {
            getGuidelineDetails();
        } else {
            Global_Utils.showErrorDialog(this, "Whoops!", "No internet connection found. Check your connection or try again");
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(errorReceiver);
        super.onDestroy();
    }

    private void getGuidelineDetails() {
        Global_Utils.showProgressBar(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("GuidelineID", GuidelineID + "");
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getGuidelineDetails(Global_Utils.authorization(this), params).enqueue(new Callback<GuidelineDetails_Model>() {
            @Override
            public void onResponse(Call<GuidelineDetails_Model> call, Response<GuidelineDetails_Model> response) {
                if (response.isSuccessful()) {
                    details_model = response.body();
                    // The adapter is created here rather than in onCreate because getItem reads
                    // details_model.
                    viewPager.setAdapter(new DetailsPagerAdapter());
                    tabLayout.setupWithViewPager(viewPager);
                    // Re-runs onPrepareOptionsMenu so the favourite item becomes enabled and shows
                    // the loaded state.
                    invalidateOptionsMenu();
                } else {
                    Toast.makeText(GuidelineDetails_Activity.this, "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
                }
                Global_Utils.hideProgressBar(GuidelineDetails_Activity.this);
            }

            @Override
            public void onFailure(Call<GuidelineDetails_Model> call, Throwable t) {
                Global_Utils.hideProgressBar(GuidelineDetails_Activity.this);
            }
        });
    }

    /** The fragments keep their list as Serializable and need one: a missing list is empty. */
    private static <T> ArrayList<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    class DetailsPagerAdapter extends FragmentPagerAdapter {
        DetailsPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The first tab gets the whole model; each of the others gets a single list.
                    return GuidelineDetails_Fragment.newInstance(TITLES[0], details_model);
                case 1:
                    return Drg_Icd10_Procs_Fragment.newInstance(TITLES[1], orEmpty(details_model.getDrg()));
                case 2:
                    return Drg_Icd10_Procs_Fragment.newInstance(TITLES[2], orEmpty(details_model.getIcd10()));
                case 3:
                    return Drg_Icd10_Procs_Fragment.newInstance(TITLES[3], orEmpty(details_model.getProcs()));
                default:
                    // The default branch covers position 4, the last of the five tabs counted by
                    // getCount.
                    return RevisionsFragment.newInstance(TITLES[4], orEmpty(details_model.getRevisions()));
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.guideline_details_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Before the details arrive the model is null, so the item is unchecked, reads "Add to
        // Favourites" and is disabled.
        boolean isFavourite = details_model != null && details_model.isFavouriteAdded();
        MenuItem favourite = menu.findItem(R.id.action_favourite);
        favourite.setChecked(isFavourite);
        favourite.setTitle(isFavourite ? "Remove from Favourites" : "Add to Favourites");
        favourite.setEnabled(details_model != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favourite:
                if (Global_Utils.isInternetAvailable(this)) {
                    // Sends the opposite of the current state: if the guideline is a favourite,
                    // the request asks for false.
                    makeFavourite(!details_model.isFavouriteAdded());
                } else {
                    Global_Utils.showErrorDialog(this, "Whoops!", "No internet connection found. Check your connection or try again");
                }
                return true;
            case R.id.action_download_with_codes:
                // The flag travels as the string "true" or "false" in the WithCodes extra.
                downloadGuideline("true");
                return true;
            case R.id.action_download_without_codes:
                downloadGuideline("false");
                return true;
            case R.id.action_ask_question:
                Intent intent = new Intent(this, QuestionsActivity.class);
                intent.putExtra("GuidelineID", GuidelineID);
                intent.putExtra("type", "Guideline Question");
                startActivity(intent);
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void downloadGuideline(String withCodes) {
        Intent intent = new Intent(this, FileDownload_Service.class);
        intent.putExtra("GuidelineID", GuidelineID);
        intent.putExtra("WithCodes", withCodes);
        startService(intent);
    }

    private void makeFavourite(boolean isFavourite) {
        Global_Utils.showProgressBar(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("GuidelineID", GuidelineID + "");
        // Concatenation turns the boolean into "true" or "false".
        params.put("IsFavourite", isFavourite + "");
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.MakeFavourite(Global_Utils.authorization(this), params).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is turned back into text and parsed with org.json to read
                        // error, IsFavouriteAdded and errorMsg.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (!jsonObject.getBoolean("error")) {
                            // The model takes the state the server reports, not the one requested,
                            // and the menu is refreshed to match.
                            details_model.setFavouriteAdded(jsonObject.getBoolean("IsFavouriteAdded"));
                            invalidateOptionsMenu();
                        }
                        // errorMsg is shown whether or not error was set.
                        Toast.makeText(GuidelineDetails_Activity.this, jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        // A reply that is not a JSON object or lacks one of the keys ends here;
                        // the progress bar is still hidden below.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(GuidelineDetails_Activity.this, "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
                }
                Global_Utils.hideProgressBar(GuidelineDetails_Activity.this);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Network failures only hide the progress bar.
                Global_Utils.hideProgressBar(GuidelineDetails_Activity.this);
            }
        });
    }
}
