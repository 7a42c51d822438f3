/*
 * Shows either the licence agreement or the legal disclaimer as server-supplied HTML in a WebView,
 * chosen by the isLicenceAgreement Intent extra. onCreate sets the matching title and, only when a
 * connection is available, calls getLicenseAgreement. Otherwise an error dialog is shown and
 * nothing is fetched. The fetch uses the same flag to pick its endpoint and loads the returned
 * HTML; the up arrow finishes the activity.
 */
package com.lorlavia.apollo.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.R;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LicenseAgreementsActivity extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Defaults to false, so an Intent without this extra shows the legal disclaimer.
     */
    boolean isLicenceAgreement;
    ApiInterface apiInterface;
    Call<JsonElement> userCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_agreements);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        isLicenceAgreement = getIntent().getBooleanExtra("isLicenceAgreement", false);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        if (isLicenceAgreement) {
            getSupportActionBar().setTitle("Licence Agreement");
        } else {
            getSupportActionBar().setTitle("Legal Disclaimer");
        }

        boolean isConnected = Global_Utils.isInternetAvailable(LicenseAgreementsActivity.this);
        if (isConnected)
            getLicenseAgreement();
        else
            Global_Utils.showErrorDialog(LicenseAgreementsActivity.this, "Whoops!", "No internet connection found. Check your connection or try again");
    }


    /**
     * Shows the progress bar, then enqueues one of two endpoints chosen by isLicenceAgreement. The
     * Authorization value is the stored token_type, a space and the stored access_token. The
     * response callback hides the bar after loading or toasting, and the failure callback hides it
     * before toasting.
     */
    public void getLicenseAgreement() {
        Global_Utils.showProgressBar(LicenseAgreementsActivity.this);
        if (isLicenceAgreement) {
            userCall = apiInterface.getLicenseAgreement(Global_Utils.GetValueFromSharedPreferences(LicenseAgreementsActivity.this, "token_type", "") + " "
                    + Global_Utils.GetValueFromSharedPreferences(LicenseAgreementsActivity.this, "access_token", ""));
        } else {
            userCall = apiInterface.getPrefaceConent(Global_Utils.GetValueFromSharedPreferences(LicenseAgreementsActivity.this, "token_type", "") + " "
                    + Global_Utils.GetValueFromSharedPreferences(LicenseAgreementsActivity.this, "access_token", ""));
        }


        userCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is turned back into text and parsed with org.json. It must be
                        // an object with an "html" string; otherwise "Unable to show" is toasted,
                        // and the progress bar is still hidden below. The html is loaded as
                        // text, so a "#" or "%" in it is shown as written.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        webView.loadDataWithBaseURL(null, jsonObject.getString("html"), "text/html", "utf-8", null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(LicenseAgreementsActivity.this, "Unable to show", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A non-success status leaves the WebView as it was and only toasts.
                    Toast.makeText(LicenseAgreementsActivity.this, "Unable to show", Toast.LENGTH_SHORT).show();
                }
                Global_Utils.hideProgressBar(LicenseAgreementsActivity.this);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Global_Utils.hideProgressBar(LicenseAgreementsActivity.this);
                // A transport failure shows the throwable's own message instead of a fixed text.
                Toast.makeText(LicenseAgreementsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
