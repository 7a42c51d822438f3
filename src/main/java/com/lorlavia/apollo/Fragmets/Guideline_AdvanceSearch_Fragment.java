/*
 * Advanced guideline search form. Each of the three code fields (DRG, CPT/HCPCS, ICD10) is filled
 * by launching one shared picker activity with a type extra and its own request code.
 * onActivityResult uses that request code to write the returned code and description into the
 * matching field and title, and each clear button empties that field and title. On view creation
 * the fragment registers itself with Guideline_Normal_or_AdvancedSearch_Fragment as its search
 * interface. When doAdvanceSearch is called, it gathers the fields, spinner choices and global
 * settings into a map and opens the search list activity with it, unless all six text fields are
 * empty.
 */
package com.lorlavia.apollo.Fragmets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Activities.Drg_or_Icd10_Cpthpcs_Search_Activity;
import com.lorlavia.apollo.Activities.Guideline_Search_List_Activity;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.SearchInterFace;
import com.lorlavia.apollo.R;

import java.util.HashMap;

public class Guideline_AdvanceSearch_Fragment extends Fragment implements SearchInterFace {

    //Request Codes
    private static final int REQUEST_CODE_DRG = 101;
    /**
     * The three request codes must differ from each other, because onActivityResult tells the
     * pickers apart only by this value.
     */
    private static final int REQUEST_CODE_CPT = 102;
    private static final int REQUEST_CODE_ICD = 103;

    @BindView(R.id.et_drg)
    TextInputEditText Et_Drg;
    @BindView(R.id.et_cpt)
    TextInputEditText Et_CPT;
    @BindView(R.id.et_icd)
    TextInputEditText Et_ICD;


    @BindView(R.id.imageButton_DRG_search)
    ImageView img_Drg_Search;
    @BindView(R.id.imageButton_DRG_clear)
    ImageView img_Drg_Clear;

    @BindView(R.id.imageButton_CPT_search)
    ImageView img_CPT_Search;
    @BindView(R.id.imageButton_CPT_clear)
    ImageView img_CPT_Clear;

    @BindView(R.id.imageButton_ICD_search)
    ImageView img_ICD_Search;
    @BindView(R.id.imageButton_ICD_clear)
    ImageView img_ICD_Clear;

    @BindView(R.id.drg_Title)
    TextView Drg_Title;
    @BindView(R.id.cpt_Title)
    TextView CPT_Title;
    @BindView(R.id.icd_Title)
    TextView ICD_Title;




    @BindView(R.id.sp_guideline_Code)
    Spinner sp_guideline_Code;
    @BindView(R.id.et_guideline_Code)
    TextInputEditText et_guideline_Code;

    @BindView(R.id.sp_guideline_Title)
    Spinner sp_guideline_Title;
    @BindView(R.id.et_guideline_Title)
    TextInputEditText et_guideline_Title;

    @BindView(R.id.sp_guideline_Content)
    Spinner sp_guideline_Content;
    @BindView(R.id.et_guideline_Content)
    TextInputEditText et_guideline_Content;



    @BindView(R.id.sp_serviceCategory)
    Spinner sp_serviceCategory;


    /**
     * Service category sent with the search; it stays null until the spinner reports a position
     * above 1.
     */
    String selectedSpinnerValue;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_advance, container, false);
        ButterKnife.bind(this,rootView);

        // Registration happens on every view creation, so the search interface points at this
        // instance once its view has been built.
        Guideline_Normal_or_AdvancedSearch_Fragment.setSearchInterFace(this);


        // DRG Search
        img_Drg_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type extra tells the shared picker which code set to search. Its answer
                // returns through onActivityResult under REQUEST_CODE_DRG.
                Intent intent= new Intent(getActivity(), Drg_or_Icd10_Cpthpcs_Search_Activity.class);
                intent.putExtra("type","DRG");
                startActivityForResult(intent, REQUEST_CODE_DRG);
            }
        });

        img_Drg_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the code and its description, so no stale title remains beside an
                // empty field.
                Et_Drg.setText("");
                Drg_Title.setText("");
            }
        });


        // CPT/HCPCS Search
        img_CPT_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getActivity(), Drg_or_Icd10_Cpthpcs_Search_Activity.class);
                intent.putExtra("type","CPT/HCPCS");
                startActivityForResult(intent, REQUEST_CODE_CPT);
            }
        });

        img_CPT_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Et_CPT.setText("");
                CPT_Title.setText("");
            }
        });


        // ICD10 Search
        img_ICD_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getActivity(), Drg_or_Icd10_Cpthpcs_Search_Activity.class);
                intent.putExtra("type","ICD10");
                startActivityForResult(intent, REQUEST_CODE_ICD);
            }
        });

        img_ICD_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Et_ICD.setText("");
                ICD_Title.setText("");
            }
        });



        // getActivity() is null when the fragment is not attached, and in that case the service
        // category spinner is left without an adapter.
        if(getActivity()!=null) {
            // The spinner entries come from a list shared through Global_Utils. The plain platform
            // layouts are used for the closed spinner and for its drop-down rows.
            ArrayAdapter<String> spinnerArray = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, Global_Utils.serviceCategory_spinnerList);
            spinnerArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_serviceCategory.setAdapter(spinnerArray);

        }


        sp_serviceCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Only positions above 1 store a value; choosing position 0 or 1 puts back null.
                if (position > 1) {
                    selectedSpinnerValue = sp_serviceCategory.getSelectedItem().toString();
                } else {
                    selectedSpinnerValue = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return rootView;
    }

    @Override
    public void doNormalSearch() {

    }

    @Override
    public void doAdvanceSearch() {
        // Only the six text fields count as input. A service category or match-type choice on its
        // own still triggers the toast.
        if (Et_Drg.getText().toString().isEmpty() && Et_CPT.getText().toString().isEmpty()
                && Et_ICD.getText().toString().isEmpty() && et_guideline_Code.getText().toString().isEmpty()
                && et_guideline_Title.getText().toString().isEmpty() && et_guideline_Content.getText().toString().isEmpty()){
            Toast.makeText(getActivity(), "Provide some inputs to search", Toast.LENGTH_SHORT).show();
        }else {
            // Each key becomes a search parameter handed to the list activity. Empty text fields
            // are still sent as empty strings rather than being left out.
            HashMap<String,String> hashMapAdvancesearch = new HashMap<>();
            hashMapAdvancesearch.put("DRG",Et_Drg.getText().toString());
            hashMapAdvancesearch.put("ICD10",Et_ICD.getText().toString());
            hashMapAdvancesearch.put("CPTHCPCS",Et_CPT.getText().toString());
            hashMapAdvancesearch.put("IsSearchfromMobile","true");


            hashMapAdvancesearch.put("GuidelineCode",et_guideline_Code.getText().toString());
            hashMapAdvancesearch.put("GuidelineTitle",et_guideline_Title.getText().toString());
            hashMapAdvancesearch.put("RecordsFor","1");
            hashMapAdvancesearch.put("GuidelineContent",et_guideline_Content.getText().toString());
            // Null unless a category past position 1 is chosen; HashMap accepts null values.
            hashMapAdvancesearch.put("ServiceCategory",selectedSpinnerValue);


            // Each match-type spinner sends its visible selection text as the type for the
            // matching text field.
            hashMapAdvancesearch.put("GuidelineCodeType",sp_guideline_Code.getSelectedItem().toString());
            hashMapAdvancesearch.put("GuidelineTitleType",sp_guideline_Title.getSelectedItem().toString());
            hashMapAdvancesearch.put("GuidelineContentType",sp_guideline_Content.getSelectedItem().toString());

            // Removes every curly brace from the string form of the selected programs. Example: a
            // string of "{3, 7}" is sent as "3, 7".
            hashMapAdvancesearch.put("ProductIds", Global_Utils.selectedSearchProgram.toString().replaceAll("\\{","").replaceAll("\\}",""));

            hashMapAdvancesearch.put("PageSize", Global_Utils.RecordsPerPage);

            Intent intent = new Intent(getActivity(), Guideline_Search_List_Activity.class);
            // HashMap is Serializable, so the whole map travels as a single extra under the key
            // "hashMap". It is sent together with fixed searchType and isVoice values.
            intent.putExtra("hashMap",hashMapAdvancesearch);
            intent.putExtra("searchType", 3);
            intent.putExtra("isVoice", false);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results that carry a selectedCode extra change the form. A cancelled
        // picker leaves the field and title as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_DRG) {
            if (data.hasExtra("selectedCode")) {
                Drg_Title.setText(data.getExtras().getString("selectedDisc"));
                Et_Drg.setText(data.getExtras().getString("selectedCode") + "");
            }
        } else if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CPT){
            if (data.hasExtra("selectedCode")) {
                // The description goes into the title view and the code into the edit field, the
                // same split as in the DRG branch.
                CPT_Title.setText(data.getExtras().getString("selectedDisc"));
                Et_CPT.setText(data.getExtras().getString("selectedCode") + "");
            }
        }else if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ICD){
            if (data.hasExtra("selectedCode")) {
                ICD_Title.setText(data.getExtras().getString("selectedDisc"));
                Et_ICD.setText(data.getExtras().getString("selectedCode") + "");
            }
        }
    }
}
