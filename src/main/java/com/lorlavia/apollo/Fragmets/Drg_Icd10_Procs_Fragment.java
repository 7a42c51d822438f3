/*
 * Shows a list of code and description records, passed in through the fragment arguments, as rows
 * inside the MainLL container. newInstance stores the list in the argument Bundle as a
 * Serializable. onCreateView binds the views, reads the list back and hands it to setData. setData
 * appends one horizontal row per record, or a single centred "No Records" line when the list is
 * empty. After the rows are built, the coverage and important-information text views are filled
 * from HTML string resources.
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

import com.lorlavia.apollo.Model.Drg_Icd10_Procs_Model;
import com.lorlavia.apollo.R;

import java.io.Serializable;
import java.util.List;

public class Drg_Icd10_Procs_Fragment extends Fragment {


    @BindView(R.id.textView_HealthPlanCoverage)
    TextView textView_HealthPlanCoverage;
    @BindView(R.id.textView_ImportantInformation)
    TextView textView_ImportantInformation;





    @BindView(R.id.mainLL)
    LinearLayout MainLL;

    List<Drg_Icd10_Procs_Model> details_model;




    /**
     * The cast to Serializable is checked at run time, so the list passed in must be a
     * serializable implementation such as ArrayList; otherwise the cast throws ClassCastException
     * before the fragment is returned.
     */
    public static Drg_Icd10_Procs_Fragment newInstance(String page, List<Drg_Icd10_Procs_Model> details_model){
        Drg_Icd10_Procs_Fragment fragment=new Drg_Icd10_Procs_Fragment();
        Bundle args = new Bundle();
        args.putString("page", page);
        args.putSerializable("details_model", (Serializable) details_model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drg, container, false);
        ButterKnife.bind(this,rootView);



        // Reads back the list stored by newInstance. If the fragment was created without
        // arguments, getArguments() returns null; if the list itself is null, setData throws on
        // size().
        details_model = (List<Drg_Icd10_Procs_Model> ) getArguments().getSerializable("details_model");
        setData(details_model);






        textView_HealthPlanCoverage.setText(Html.fromHtml(getString(R.string.HealthPlanCoverage)));
        textView_ImportantInformation.setText(Html.fromHtml(getString(R.string.ImportantInformation)));


        return rootView;
    }




    /**
     * Appends to MainLL, so it must run after ButterKnife.bind and only once per view; calling it
     * again would add the rows a second time. Example: a list of two records adds two rows, each
     * with the code on the left and the description on the right.
     */
    private void setData(List<Drg_Icd10_Procs_Model> details_model) {
        if (details_model.size() > 0) {
            for (int i = 0; i < details_model.size(); i++) {
                // Each row fills the parent's width, gets the light background and a 2 px top
                // margin, so consecutive rows are separated by a thin gap.
                LinearLayout linearLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                lparams.setMargins(0, 2, 0, 0);


                linearLayout.setBackgroundColor(getResources().getColor(R.color.light_BGColor));
                linearLayout.setLayoutParams(lparams);


                // Code
                TextView textView_Code = new TextView(getActivity());
                // Width 0 with weights 0.4 here and 1 for the description splits the row's width
                // 0.4 to 1.4. The code column therefore gets about 29 percent of the space (0.4 /
                // 1.4) and the description about 71 percent.
                LinearLayout.LayoutParams textView_Code_Params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.4f);
                textView_Code.setText(details_model.get(i).getCode());
                textView_Code_Params.setMargins(16, 16, 0, 16);
                textView_Code.setLayoutParams(textView_Code_Params);


                // Description
                TextView textView_Description = new TextView(getActivity());
                LinearLayout.LayoutParams textView_Description_Params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                textView_Description.setText(details_model.get(i).getDescription());
                textView_Description.setAllCaps(false);
                textView_Description_Params.setMargins(0, 16, 8, 16);
                textView_Description.setLayoutParams(textView_Description_Params);





                linearLayout.addView(textView_Code);
                linearLayout.addView(textView_Description);

                MainLL.addView(linearLayout);

            }


        } else {
            // With an empty list the container holds only this one full-width, centred, padded
            // message instead of any rows.
            TextView textView_NoRecords = new TextView(getActivity());
            LinearLayout.LayoutParams textView_NoRecords_Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView_NoRecords.setText("No Records");
            textView_NoRecords.setGravity(Gravity.CENTER_HORIZONTAL);
            textView_NoRecords.setPadding(16, 16, 16, 16);
            textView_NoRecords.setLayoutParams(textView_NoRecords_Params);

            MainLL.addView(textView_NoRecords);

        }

    }
}
