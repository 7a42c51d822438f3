/*
 * Shows the simple guideline search page, with two word boxes that suggest titles and a
 * service-category spinner, and turns their contents into a search request that opens the result
 * list. onCreateView binds the views and registers this page with
 * Guideline_Normal_or_AdvancedSearch_Fragment as the one searches go through. It also keeps
 * selectedSpinnerValue in step with the spinner. doNormalSearch() is called from outside; it reads
 * the boxes and that value and starts Guideline_Search_List_Activity with the parameters packed in
 * a HashMap.
 */
package com.lorlavia.apollo.Fragmets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Activities.Guideline_Search_List_Activity;
import com.lorlavia.apollo.Adapters.searchSuggestions_Adapter;
import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.Interfaces.SearchInterFace;
import com.lorlavia.apollo.R;

import java.util.HashMap;

public class Guideline_NormalSearch_Fragment extends Fragment implements SearchInterFace {

    ApiInterface apiInterface;
    /**
     * Starts as "" so that a search made before any spinner callback sends no category.
     */
    String selectedSpinnerValue = "";

    @BindView(R.id.at_normalSearch_allThese_words)
    AutoCompleteTextView allTheseWords;

    @BindView(R.id.at_normalSearch_exact_words)
    AutoCompleteTextView exact_words;

    @BindView(R.id.sp_serviceCategories)
    Spinner sp_serviceCategories;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_normal_search, container, false);

        // Must run before the views below are used, since it fills the @BindView fields from
        // rootView.
        ButterKnife.bind(this, rootView);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Replaces any page registered earlier, so the parent forwards its search request to
        // whichever child page created its view last.
        Guideline_Normal_or_AdvancedSearch_Fragment.setSearchInterFace(this);

        //Auto Complete Text
        searchSuggestions_Adapter adapter = new searchSuggestions_Adapter(
                getActivity(),
                android.R.layout.simple_dropdown_item_1line,
                android.R.id.text1, Global_Utils.searchSuggestions_GuidelineTitlesList);

        // A threshold of 1 shows suggestions from the first typed character, and both boxes share
        // one adapter over the same title list.
        allTheseWords.setThreshold(1);
        allTheseWords.setAdapter(adapter);

        exact_words.setThreshold(1);
        exact_words.setAdapter(adapter);

        //Spinner initialization
        ArrayAdapter<String> serviceCategory_dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, Global_Utils.serviceCategory_spinnerList);
        serviceCategory_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_serviceCategories.setAdapter(serviceCategory_dataAdapter);
        // The spinner also calls onItemSelected for its initial selection once it is laid out, so
        // the value is set even before the user touches it.
        sp_serviceCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //The first two entries are not taken as a category
                if(position > 1)
                    selectedSpinnerValue= sp_serviceCategories.getSelectedItem().toString();
                else
                    selectedSpinnerValue= "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return rootView;
    }

    @Override
    public void doNormalSearch() {

        // Only empty boxes are refused, since no trimming is done and text made only of spaces
        // counts as input.
        if(allTheseWords.getText().toString().isEmpty() && exact_words.getText().toString().isEmpty()){
            Toast.makeText(getActivity(), "Provide some inputs to search", Toast.LENGTH_SHORT).show();
        }else{
            // Every key is always sent. The two word lists this page has no fields for go as empty
            // strings. ServiceCategory is "" unless an entry past the first two is picked.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Allthesewords", allTheseWords.getText().toString());
            hashMap.put("Anyofthesewords", "");
            hashMap.put("Exactword", exact_words.getText().toString());
            hashMap.put("Excludethewords", "");
            // Every brace is stripped from the text of selectedSearchProgram, so if that text is
            // "{3, 7}" the value sent is "3, 7".
            hashMap.put("ProductIds", Global_Utils.selectedSearchProgram.toString().replaceAll("\\{","").replaceAll("\\}","") );
            hashMap.put("RecordsFor", "1");
            hashMap.put("IsSearchfromMobile", "true");
            hashMap.put("ServiceCategory", selectedSpinnerValue);
            hashMap.put("PageSize", Global_Utils.RecordsPerPage);

            Intent intent = new Intent(getActivity(), Guideline_Search_List_Activity.class);
            // HashMap is Serializable, so the whole map travels as one extra under the key
            // "hashMap".
            intent.putExtra("hashMap", hashMap);
            intent.putExtra("searchType", 2);
            intent.putExtra("isVoice",false);
            startActivity(intent);
        }
    }

    @Override
    public void doAdvanceSearch() {

    }

}
