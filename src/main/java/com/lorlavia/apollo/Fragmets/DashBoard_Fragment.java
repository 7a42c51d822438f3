/*
 * Dashboard screen: each time it resumes, it asks the server for counts and settings, fills the
 * count labels and may show announcement dialogs. Taps on the four count buttons, the two
 * guideline panels and the disclaimer open other screens. The count labels filled from the reply
 * also serve as state for onClick, which won't open a list whose label reads 0. Settings in the
 * reply are saved to shared preferences only when Global_Utils.IsSettingData is true. A preference
 * named isAnnouncements, written by the dialog's second button, decides whether any dialogs are
 * shown.
 */
package com.lorlavia.apollo.Fragmets;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Activities.DashBoard_AllProducts_List_Activity;
import com.lorlavia.apollo.Activities.Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity;
import com.lorlavia.apollo.Activities.LicenseAgreementsActivity;
import com.lorlavia.apollo.Activities.MainActivity;
import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.R;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashBoard_Fragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.tv_clinicalGuideLineCount)
    TextView clinicalGuideLineCount;
    @BindView(R.id.tv_MedicalGuideLineCount)
    TextView MedicalGuideLineCount;

    /**
     * Count labels for the four lists; onClick reads their text back, so they must hold the
     * server's number as plain digits for its "0" check to work.
     */
    @BindView(R.id.tv_dashboard_title_favourite)
    TextView favourite;
    @BindView(R.id.tv_dashboard_title_recentlyViewed)
    TextView recentlyViewed;
    @BindView(R.id.tv_dashboard_title_recentlyModified)
    TextView recentlyModified;
    @BindView(R.id.tv_dashboard_title_recentlyAdded)
    TextView recentlyAdded;

    @BindView(R.id.btn_dashboard_favourite)
    Button dashboardFavourite;
    @BindView(R.id.btn_dashboard_recentlyViewed)
    Button dashboardRecentlyViewed;
    @BindView(R.id.btn_dashboard_recentlyModified)
    Button dashboardRecentlyModified;
    @BindView(R.id.btn_dashboard_recentlyAdded)
    Button dashboardRecentlyAdded;

    @BindView(R.id.clinicalGuidelines)
    RelativeLayout clinicalGuidelines;
    @BindView(R.id.medicalGuidelines)
    RelativeLayout medicalGuidelines;
    @BindView(R.id.tv_dashboard_LegalDisclaimer)
    TextView tv_dashboard_LegalDisclaimer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Views are bound and listeners set here, so they exist before onResume starts the request
        // whose reply writes into them.
        ButterKnife.bind(this, view);

        dashboardFavourite.setOnClickListener(this);
        dashboardRecentlyViewed.setOnClickListener(this);
        dashboardRecentlyModified.setOnClickListener(this);
        dashboardRecentlyAdded.setOnClickListener(this);

        medicalGuidelines.setOnClickListener(this);
        clinicalGuidelines.setOnClickListener(this);
        tv_dashboard_LegalDisclaimer.setOnClickListener(this);

        // The disclaimer string resource is parsed as HTML, so its markup shows as formatting
        // rather than as tags.
        tv_dashboard_LegalDisclaimer.setText(Html.fromHtml(getString(R.string.LegalDisclaimer)));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle("Dashboard");
        // Runs on every resume, not only on first creation, so the counts refresh when the user
        // comes back from a list screen; with no connection the labels keep whatever they showed
        // before.
        if (Global_Utils.isInternetAvailable(getActivity())) {
            getDashBoardData();
        } else {
            Global_Utils.showErrorDialog(getActivity(), "Whoops!", "No internet connection found. Check your connection or try again");
        }
    }

    public void getDashBoardData() {

        HashMap<String, String> FormParameters = new HashMap<>();
        // The flag is sent as the text "true" or "false"; the same flag later decides whether the
        // reply's settings are stored.
        if (Global_Utils.IsSettingData) {
            FormParameters.put("IsSettingData", "true");
        } else {
            FormParameters.put("IsSettingData", "false");
        }

        Global_Utils.showProgressBar(getActivity());
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The auth header is the token type, a space and the access token, both read from shared
        // preferences; if neither is saved, the header is a single space.
        Call<JsonElement> call = apiService.getDashBoardData((Global_Utils.GetValueFromSharedPreferences(getActivity(), "token_type", "") + " " + Global_Utils.GetValueFromSharedPreferences(getActivity(), "access_token", "")), FormParameters);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // A reply that comes after the fragment has left its screen has nothing to show.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    try {
                        // The Gson tree is turned back into text and parsed again with org.json.
                        // Any missing key or wrong type below throws JSONException, which skips
                        // the rest of the parsing but still reaches hideProgressBar.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JSONArray jsonArray;

                        // When the reply's error flag is true, nothing on screen changes and no
                        // dialog appears.
                        if (!jsonObject.getBoolean("error")) {
                            // Product counts are read as strings, the four list counts as ints
                            // turned into text, e.g. 12 becomes "12".
                            clinicalGuideLineCount.setText(jsonObject.getString("OutpatinentProductCount"));
                            MedicalGuideLineCount.setText(jsonObject.getString("InPatientProductCount"));

                            favourite.setText(jsonObject.getInt("FavouritesCount") + "");
                            recentlyViewed.setText(jsonObject.getInt("ViewedCount") + "");
                            recentlyModified.setText(jsonObject.getInt("ModifiedCount") + "");
                            recentlyAdded.setText(jsonObject.getInt("AddedCount") + "");

                            if (Global_Utils.IsSettingData) {
                                Global_Utils.SaveValueInSharedPreferences(getActivity(), "ContactNo", jsonObject.getString("ContactNo"));
                                Global_Utils.SaveValueInSharedPreferences(getActivity(), "ContactMail", jsonObject.getString("ContactMail"));
                                Global_Utils.SaveValueInSharedPreferences(getActivity(), "InfoMail", jsonObject.getString("InfoMail"));
                                Global_Utils.SaveValueInSharedPreferences(getActivity(), "Clinical", jsonObject.getString("Clinical"));
                                Global_Utils.SaveValueInSharedPreferences(getActivity(), "Version", jsonObject.getString("Version"));
                                Global_Utils.SaveValueInSharedPreferences(getActivity(), "Admin", jsonObject.getString("Admin"));
                                Global_Utils.SaveValueInSharedPreferences(getActivity(), "ReleaseDate", jsonObject.getString("ReleaseDate"));
                                Global_Utils.SaveValueInSharedPreferences(getActivity(), "Support", jsonObject.getString("Support"));
                            }

                            // A missing preference defaults to "true", so dialogs show until the
                            // user picks Don't Show again; that one choice also hides the renewal
                            // message below, because both checks sit inside this branch.
                            if (Global_Utils.GetValueFromSharedPreferences(getActivity(), "isAnnouncements", "true").equalsIgnoreCase("true")) {

                                if (jsonObject.getBoolean("IsAnnouncements")) {
                                    JSONObject announcementsObject = null;
                                    jsonArray = jsonObject.getJSONArray("Announcements");

                                    String pTitle = null;
                                    String pHtml = null;

                                    // Each array entry gets its own dialog, all shown at once, so
                                    // several announcements stack on screen.
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        announcementsObject = jsonArray.getJSONObject(j);
                                        pTitle = announcementsObject.getString("Title");
                                        pHtml = announcementsObject.getString("Html");
                                        // Html.fromHtml(...).toString() drops the markup, so the
                                        // dialog shows plain text with no links or styling.
                                        announcementsDialog(pTitle, (Html.fromHtml(pHtml)).toString());
                                    }
                                }


                                if (jsonObject.getBoolean("IsClientRenewal")) {

                                    String pTitle = "Subscription";
                                    String pHtml = jsonObject.getString("ClientSubscriptionMessage");

                                    announcementsDialog(pTitle, (Html.fromHtml(pHtml)).toString());
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
                }
                // Reached on every response path of a fragment still on screen, so the progress bar
                // never stays up after a reply.
                Global_Utils.hideProgressBar(getActivity());
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a network failure the bar is hidden and the user sees no message.
                Global_Utils.hideProgressBar(getActivity());
            }
        });
    }

    /**
     * Builds a dialog that can't be cancelled, so it closes only through its two buttons. Ok just
     * dismisses it. Don't Show again stores "false" under isAnnouncements, so later dashboard
     * loads show neither announcement nor renewal dialogs.
     */
    private void announcementsDialog(String title, String pHtml) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder
                .setMessage(pHtml)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Don't Show again", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Global_Utils.SaveValueInSharedPreferences(getActivity(), "isAnnouncements", "false");
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .setTitle(title);

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dashboard_favourite:
                // The label text is compared with "0", so a zero count shows a toast instead of
                // opening an empty list; any other text opens the list.
                if (favourite.getText().toString().equalsIgnoreCase("0")) {
                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                } else {
                    navigate("favourite", "Favourite Guidlines");
                }


                break;
            case R.id.btn_dashboard_recentlyViewed:
                if (recentlyViewed.getText().toString().equalsIgnoreCase("0")) {
                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                } else {
                    navigate("recentlyViewed", "Recently viewed Guidlines");
                }
                break;
            case R.id.btn_dashboard_recentlyModified:
                if (recentlyModified.getText().toString().equalsIgnoreCase("0")) {
                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                } else {
                    navigate("recentlyModified", "Recently Modified Guidlines");
                }
                break;
            case R.id.btn_dashboard_recentlyAdded:
                if (recentlyAdded.getText().toString().equalsIgnoreCase("0")) {
                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                } else {
                    navigate("recentlyAdded", "Recently Added Guidlines");
                }
                break;
            case R.id.medicalGuidelines:
                // Both panels open the same product list screen and differ only in ProductGroupID:
                // "1" for the medical panel, "2" for the clinical one.
                Intent intent = new Intent(getActivity(), DashBoard_AllProducts_List_Activity.class);
                intent.putExtra("ProductGroupID", "1");
                startActivity(intent);

                break;
            case R.id.clinicalGuidelines:
                Intent intent1 = new Intent(getActivity(), DashBoard_AllProducts_List_Activity.class);
                intent1.putExtra("ProductGroupID", "2");
                startActivity(intent1);

                break;
            case R.id.tv_dashboard_LegalDisclaimer:

                // Reuses the license agreement screen, passing isLicenceAgreement as false from
                // this entry point.
                Intent licenseIntent = new Intent(getActivity(), LicenseAgreementsActivity.class);
                licenseIntent.putExtra("isLicenceAgreement",false);
                startActivity(licenseIntent);

        }
    }

    /**
     * Opens the list screen shared by the four count buttons. btnType carries the key chosen in
     * onClick (favourite, recentlyViewed, recentlyModified or recentlyAdded), and toolbarTitle
     * carries the title text for that screen.
     */
    private void navigate(String pBtnType, String pToolbarTitle) {
        Intent homeIntent = new Intent(getActivity(), Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity.class);
        homeIntent.putExtra("btnType", pBtnType);
        homeIntent.putExtra("toolbarTitle", pToolbarTitle);
        startActivity(homeIntent);
    }
}
