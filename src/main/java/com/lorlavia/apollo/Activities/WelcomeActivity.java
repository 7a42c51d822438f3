/*
 * Acts as the start screen: it loads search suggestions from the server, stores them in two shared
 * lists, then opens the main or login screen depending on the stored login flag. onCreate checks
 * the connection first and only then calls getSearchSuggestions; without a connection it shows an
 * error dialog and stays. The screen finishes itself only after the suggestions are parsed, so a
 * server or parse error keeps it open with a dialog.
 */
package com.lorlavia.apollo.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.R;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and used by getSearchSuggestions.
     */
    ApiInterface apiInterface;
    boolean isNavigation = false;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        if(Global_Utils.isInternetAvailable(this))
        {
            getSearchSuggestions();
        }
        else
        {
            Global_Utils.showErrorDialog(this, "Whoops!", "No internet connection found. Check your connection or try again");
        }
    }

    private void getSearchSuggestions() {
        // Made visible here and hidden again at the end of both callback paths, error branches
        // included.
        progressBar.setVisibility(View.VISIBLE);
        apiInterface.getSearchSuggestions().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if(response.isSuccessful())
                {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(response.body().toString());
                        // The response must hold both a "KeyWords" and a "Guidelines" array; if
                        // either is missing getJSONArray throws and the error dialog is shown with
                        // no navigation.
                        JSONArray KeyWordsArray = obj.getJSONArray("KeyWords");
                        JSONArray GuidelinesArray = obj.getJSONArray("Guidelines");

                        // Both shared lists are replaced rather than appended to, so each
                        // successful call leaves only the latest suggestions, sized to the array
                        // lengths.
                        Global_Utils.searchSuggestions_GuidelineNoList = new ArrayList<>(GuidelinesArray.length());
                        Global_Utils.searchSuggestions_GuidelineTitlesList = new ArrayList<>(KeyWordsArray.length());

                        for (int i = 0; i < KeyWordsArray.length(); i++) {
                            JSONObject jObject = KeyWordsArray.getJSONObject(i);
                            Global_Utils.searchSuggestions_GuidelineTitlesList.add(jObject.getString("KeyWord"));
                        }

                        for (int i = 0; i < GuidelinesArray.length(); i++) {
                            JSONObject jObject = GuidelinesArray.getJSONObject(i);
                            // Each guideline becomes its code and title joined by a space, so Code
                            // "A1" and Title "Fever" give "A1 Fever".
                            Global_Utils.searchSuggestions_GuidelineNoList.add(jObject.getString("Code")+" "+jObject.getString("Title"));
                        }
                        // Only the stored text "true", in any letter case, counts as logged in; an
                        // unset value defaults to "" and leads to the login screen.
                        if(Global_Utils.GetValueFromSharedPreferences(getApplicationContext(),"isLogin","").equalsIgnoreCase("true"))
                        {
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            // The shared flag is cleared just before this screen finishes on the
                            // way to the main screen.
                            Global_Utils.IsSettingData = false;
                            WelcomeActivity.this.finish();
                        }
                        else {
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            WelcomeActivity.this.finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Global_Utils.showErrorDialog(WelcomeActivity.this,"Whoops!","Something went wrong, Try again later");
                    }
                }
                else
                {
                    Global_Utils.showErrorDialog(WelcomeActivity.this,"Whoops!","Something went wrong, Try again later");
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Shows the failure's own message instead of the generic text used for
                // unsuccessful responses.
                Global_Utils.showErrorDialog(WelcomeActivity.this,"Whoops!",t.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
