/*
 * Shows a list of revisions, each as a row of date and text, above two fixed notices read from
 * string resources. newInstance() puts the revision list into the fragment's arguments.
 * onCreateView reads it back and hands it to setData(), which builds the rows in code and appends
 * them to MainLL. An empty list shows a single "No Revisions" line instead.
 */
package com.lorlavia.apollo.Fragmets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Model.Revision;
import com.lorlavia.apollo.R;

import java.io.Serializable;
import java.util.List;

public class RevisionsFragment extends Fragment {

    @BindView(R.id.textView_HealthPlanCoverage)
    TextView textView_HealthPlanCoverage;

    @BindView(R.id.textView_ImportantInformation)
    TextView textView_ImportantInformation;

    @BindView(R.id.mainLL)
    LinearLayout MainLL;


    List<Revision> details_model;

    /**
     * Arguments survive the fragment being re-created, which is why the list travels there; the
     * cast throws ClassCastException if the list's class is not Serializable.
     */
    public static RevisionsFragment newInstance(String text, List<Revision> details_model) {
        RevisionsFragment f = new RevisionsFragment();
        Bundle b = new Bundle();
        b.putString("page", text);
        b.putSerializable("details_model", (Serializable) details_model);
        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_revisions, container, false);

        ButterKnife.bind(this, rootView);

        // Reads back the list that newInstance() stored under the same key.
        details_model = (List<Revision>) getArguments().getSerializable("details_model");

        setData(details_model);

        textView_HealthPlanCoverage.setText(Html.fromHtml(getString(R.string.HealthPlanCoverage)));
        textView_ImportantInformation.setText(Html.fromHtml(getString(R.string.ImportantInformation)));

        return rootView;
    }

    private void setData(List<Revision> details_model){
        if(details_model.size() > 0) {
            for (int i = 0; i < details_model.size(); i++) {

                LinearLayout linearLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams  linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // A 2-pixel top margin leaves a thin gap between rows, through which the parent's
                // background shows.
                linearLayoutParams.setMargins(0,2,0,0);
                linearLayout.setBackgroundColor(getResources().getColor(R.color.light_BGColor));
                linearLayout.setLayoutParams(linearLayoutParams);

                TextView textView_Date = new TextView(getActivity());
                // Width 0 with weights 0.4 and 1.0 splits the row's free width, so the date column
                // gets 0.4 of 1.4, about 29 percent, and the text gets about 71 percent.
                LinearLayout.LayoutParams textView_Date_Params = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.4f);
                textView_Date.setText(Global_Utils.dateConverter(details_model.get(i).getCreatedDate()));
                textView_Date_Params.setMargins(16,16,0,16);
                textView_Date.setLayoutParams(textView_Date_Params);

                TextView textView_Data = new TextView(getActivity());
                LinearLayout.LayoutParams textView_Data_Params = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
                textView_Data.setText(details_model.get(i).getDisplayText());
                textView_Data.setAllCaps(false);
                textView_Data_Params.setMargins(0,16,8,16);
                textView_Data.setLayoutParams(textView_Data_Params);

                linearLayout.addView(textView_Date);
                linearLayout.addView(textView_Data);

                // Rows are appended in list order, and MainLL is not cleared first, so the rows
                // add to whatever the layout already holds.
                MainLL.addView(linearLayout);
            }
        }else{
            // The width matches the parent, so CENTER_HORIZONTAL centres the text across the whole
            // line.
            TextView textView_Data = new TextView(getActivity());
            LinearLayout.LayoutParams textView_Data_Params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView_Data.setText("No Revisions");
            textView_Data.setGravity(Gravity.CENTER_HORIZONTAL);
            textView_Data.setPadding(16, 16,16,16);
            textView_Data.setLayoutParams(textView_Data_Params);
            MainLL.addView(textView_Data);
        }


    }
}
