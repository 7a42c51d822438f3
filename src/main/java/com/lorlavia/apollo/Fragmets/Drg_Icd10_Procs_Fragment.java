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

/**
 * Shows one horizontal code/description row per model entry, or a single "No Records" line when
 * the list is empty.
 */
public class Drg_Icd10_Procs_Fragment extends Fragment {


    @BindView(R.id.textView_HealthPlanCoverage)
    TextView textView_HealthPlanCoverage;
    @BindView(R.id.textView_ImportantInformation)
    TextView textView_ImportantInformation;





    @BindView(R.id.mainLL)
    LinearLayout MainLL;

    List<Drg_Icd10_Procs_Model> details_model;




    public static Drg_Icd10_Procs_Fragment newInstance(String page, List<Drg_Icd10_Procs_Model> details_model){
        Drg_Icd10_Procs_Fragment fragmentFirst=new Drg_Icd10_Procs_Fragment();
        Bundle args = new Bundle();
        args.putString("page", page);
        // The list goes into the Bundle as Serializable, so callers must pass a Serializable List
        // such as ArrayList; any other List type makes this cast throw.
        args.putSerializable("details_model", (Serializable) details_model);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drg, container, false);
        ButterKnife.bind(this,rootView);



        // Reads back the list stored by newInstance; a fragment created without that argument has
        // no list here for setData.
        details_model = (List<Drg_Icd10_Procs_Model> ) getArguments().getSerializable("details_model");
        setData(details_model);






        textView_HealthPlanCoverage.setText(Html.fromHtml(getString(R.string.HealthPlanCoverage)));
        textView_ImportantInformation.setText(Html.fromHtml(getString(R.string.ImportantInformation)));


        return rootView;
    }




    private void setData(List<Drg_Icd10_Procs_Model> details_model) {
        // Rows are appended to MainLL without clearing it; onCreateView inflates a fresh layout
        // each time, so rows are not duplicated.
        if (details_model.size() > 0) {
            for (int i = 0; i < details_model.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // setMargins takes raw pixels, not dp, so this gap and the 16-pixel margins below
                // look smaller on denser screens.
                lparams.setMargins(0, 2, 0, 0);


                linearLayout.setBackgroundColor(getResources().getColor(R.color.light_BGColor));
                linearLayout.setLayoutParams(lparams);


                // Code
                TextView TV1 = new TextView(getActivity());
                // Zero width plus a weight splits the row: 0.4 against 1 gives the code about 29%
                // (0.4/1.4) of the width and the description about 71%.
                LinearLayout.LayoutParams lparams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.4f);
                TV1.setText(details_model.get(i).getCode());
                lparams1.setMargins(16, 16, 0, 16);
                TV1.setLayoutParams(lparams1);


                // Description
                TextView TV2 = new TextView(getActivity());
                LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                TV2.setText(details_model.get(i).getDescription());
                TV2.setAllCaps(false);
                lparams2.setMargins(0, 16, 8, 16);
                TV2.setLayoutParams(lparams2);





                linearLayout.addView(TV1);
                linearLayout.addView(TV2);

                MainLL.addView(linearLayout);

            }


        } else {
            TextView TV1 = new TextView(getActivity());
            LinearLayout.LayoutParams lparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TV1.setText("No Records");
            TV1.setGravity(Gravity.CENTER_HORIZONTAL);
            TV1.setPadding(16, 16, 16, 16);
            TV1.setLayoutParams(lparams1);

            MainLL.addView(TV1);

        }

    }
}
