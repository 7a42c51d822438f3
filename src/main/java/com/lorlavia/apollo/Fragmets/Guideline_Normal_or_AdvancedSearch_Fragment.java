/*
 * Hosts either the normal or the advanced search page in a child container, chosen by a radio
 * group, and forwards an outside search request to the page that registered itself. onCreateView
 * wires the radio group so that each change replaces the child fragment, then checks the normal
 * button to show the first page, and registers itself with GuidelineSearch_Fragment.
 * getSearchFragment() calls doNormalSearch() or doAdvanceSearch() on the static searchInterFace,
 * depending on which button is checked.
 */
package com.lorlavia.apollo.Fragmets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.lorlavia.apollo.Interfaces.Normal_Or_Advance_Search_Interface;
import com.lorlavia.apollo.Interfaces.SearchInterFace;
import com.lorlavia.apollo.R;

public class Guideline_Normal_or_AdvancedSearch_Fragment extends Fragment implements Normal_Or_Advance_Search_Interface {

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    RadioGroup radioGroup;

    /**
     * Static and set by the child page through setSearchInterFace(). A child must have registered
     * before getSearchFragment() runs.
     */
    public static SearchInterFace searchInterFace;

    public Guideline_Normal_or_AdvancedSearch_Fragment (){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_normal_and_advanced_search, container, false);

        fragmentManager = getChildFragmentManager();
        radioGroup = rootView.findViewById(R.id.radioGroup);
        // The listener is set before the check below so that the check can trigger it and add the
        // first child page.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                addFragments(checkedId);
            }
        });

        radioGroup.check(R.id.radioButton_Normal);

        // Makes this fragment the Normal_Or_Advance_Search_Interface that GuidelineSearch_Fragment
        // holds.
        GuidelineSearch_Fragment.setNormalOrAdvanceSearchInterface(this);
        return rootView;
    }
    public static void setSearchInterFace(SearchInterFace searchInterFace) {
        Guideline_Normal_or_AdvancedSearch_Fragment.searchInterFace = searchInterFace;
    }

    private void addFragments(int checkedId){
        Fragment fragment;
        // Any id other than the two buttons, including -1 when the group's check is cleared, falls
        // back to the normal page.
        switch (checkedId){
            case R.id.radioButton_Normal:
                fragment = new Guideline_NormalSearch_Fragment();
                break;
            case R.id.radioButton_Advanced:
                fragment = new Guideline_AdvanceSearch_Fragment();
                break;
            default: fragment = new Guideline_NormalSearch_Fragment(); break;
        }

        fragmentTransaction = getChildFragmentManager().beginTransaction();
        // replace() removes whatever child is already in the container, so only one search page is
        // shown at a time. The normal page registers itself again as searchInterFace when its view
        // is created.
        fragmentTransaction.replace(R.id.normal_advanced_fragmentContainer, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void getSearchFragment() {

        // Anything other than the normal button, including no selection at all, goes to the
        // advanced search.
        if(radioGroup.getCheckedRadioButtonId() == R.id.radioButton_Normal) {
            searchInterFace.doNormalSearch();
        }else {
            searchInterFace.doAdvanceSearch();
        }
    }
}
