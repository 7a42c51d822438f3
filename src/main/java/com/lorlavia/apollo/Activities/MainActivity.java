/*
 * Swaps three fragments into R.id.container from the bottom navigation, and starts a
 * service-category request in onCreate. The categories fill two static lists in Global_Utils: the
 * full model list, and the spinner labels that begin with two fixed entries. Both server calls
 * send the authorization value that Global_Utils builds from the stored sign-in. Log out clears
 * the sign-in keys only once the server answers, then returns to LoginActivity.
 */
package com.lorlavia.apollo.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Fragmets.DashBoard_Fragment;
import com.lorlavia.apollo.Fragmets.GuidelineSearch_Fragment;
import com.lorlavia.apollo.Fragmets.Settings_Fragment;
import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.Model.ServiceCategories_Model;
import com.lorlavia.apollo.R;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen: the dashboard, guideline search and settings behind a bottom navigation, with quick
 * search and log out in the options menu. Loads the service categories the search spinners show.
 */
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // One API proxy is shared by the category load and log out.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each case creates a new fragment instance, so reselecting a tab rebuilds it.
                // Returning false for an unknown ID leaves that item unselected.
                switch (item.getItemId()) {
                    case R.id.navigation_dashboard:
                        loadFragment(new DashBoard_Fragment());
                        return true;
                    case R.id.navigation_search:
                        loadFragment(new GuidelineSearch_Fragment());
                        return true;
                    case R.id.navigation_settings:
                        loadFragment(new Settings_Fragment());
                        return true;
                }
                return false;
            }
        });
        // After recreation the fragment manager restores the shown fragment itself. Loading here
        // unconditionally would replace it with the dashboard.
        if (savedInstanceState == null)
            loadFragment(new DashBoard_Fragment());

        // The spinners skip positions 0 and 1: neither entry is a category.
        Global_Utils.serviceCategory_spinnerList = new ArrayList<>(Arrays.asList("Select Service Category", "All"));
        // The list is reset just before each load, so categories from an earlier onCreate are not
        // appended twice. Without a connection the spinners keep only the two fixed entries.
        if (Global_Utils.isInternetAvailable(this))
            getServiceCategories();
        else
            Global_Utils.showErrorDialog(this, "Whoops!", "No internet connection found. Check your connection or try again");
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    private void loadFragment(Fragment fragment) {
        // replace removes whatever fragment the container holds, so one is shown at a time. commit
        // applies the change asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void getServiceCategories() {
        apiInterface.getServiceCategories(Global_Utils.authorization(this)).enqueue(new Callback<List<ServiceCategories_Model>>() {
            @Override
            public void onResponse(Call<List<ServiceCategories_Model>> call, Response<List<ServiceCategories_Model>> response) {
                if (response.isSuccessful()) {
                    // Models and labels come from the same response in the same order. Spinner
                    // position p therefore matches model index p - 2; for example, position 2 is
                    // model 0.
                    Global_Utils.serviceCategories_modelList = response.body();
                    for (ServiceCategories_Model category : response.body())
                        Global_Utils.serviceCategory_spinnerList.add(category.getServiceCategoryName());
                } else {
                    // On an error status the spinner list keeps just its two fixed entries.
                    Toast.makeText(MainActivity.this, "Unable to load service categories", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ServiceCategories_Model>> call, Throwable t) {
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_quickSearch:
                startActivity(new Intent(this, QuickSearch_Activity.class));
                return true;
            case R.id.action_logout:
                if (Global_Utils.isInternetAvailable(this))
                    logOut();
                else
                    Global_Utils.showErrorDialog(this, "Whoops!", "No internet connection found. Check your connection or try again");
                // The item counts as handled even when log out is not attempted.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ends the session on the server, then forgets the sign-in; other settings (such as
     * TouchIdSwitch) stay.
     */
    private void logOut() {
        Global_Utils.showProgressBar(this);
        apiInterface.logOut(Global_Utils.authorization(this)).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Global_Utils.hideProgressBar(MainActivity.this);
                // Runs for any HTTP response, including an error status, so the local sign-in is
                // cleared even if the server refuses the log out.
                for (String key : new String[]{"token_type", "access_token", "isLogin", "userEmail", "displayName"})
                    Global_Utils.ClearAllDataFromSharedPreferences(MainActivity.this, key);
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                // Finishing keeps Back from returning to the signed-in screen.
                MainActivity.this.finish();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Global_Utils.hideProgressBar(MainActivity.this);
                // A network failure leaves the stored sign-in untouched.
                Global_Utils.showErrorDialog(MainActivity.this, "Whoops!", t.getMessage());
            }
        });
    }
}
