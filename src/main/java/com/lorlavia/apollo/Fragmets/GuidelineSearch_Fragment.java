/*
 * Hosts a two-page ViewPager for guideline search. Page 0 is program selection and page 1 is the
 * normal or advanced search form, both created by the inner adapter in the child fragment manager.
 * A single Next button walks the pages: on page 0 it moves to page 1, and on page 1 it calls
 * getSearchFragment on the static interface set through setNormalOrAdvanceSearchInterface. The
 * page-change listener keeps the button label in step when the user swipes instead of tapping.
 * onResume sets the action bar title, which requires the host activity to be a MainActivity.
 */
package com.lorlavia.apollo.Fragmets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Activities.MainActivity;
import com.lorlavia.apollo.Interfaces.Normal_Or_Advance_Search_Interface;
import com.lorlavia.apollo.R;

public class GuidelineSearch_Fragment extends Fragment {

    @BindView(R.id.btn_Next)
    Button Next;
    ViewPager viewPager;

    /**
     * Static and set from outside through setNormalOrAdvanceSearchInterface; while it is null,
     * pressing Search on page 1 does nothing.
     */
    public static Normal_Or_Advance_Search_Interface normal_or_advance_search_interface;

    public GuidelineSearch_Fragment(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guideline_search, container, false);
        ButterKnife.bind(this,rootView);

        // The pager is found directly rather than bound. It is given the child fragment manager,
        // so its page fragments are nested under this fragment.
        viewPager = rootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyPageAdapter(getChildFragmentManager()));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads getCurrentItem rather than the position argument. The label is "Next" on
                // page 0 and "Search" on page 1.
                if (viewPager.getCurrentItem() == 0){
                    Next.setText("Next");
                }else if (viewPager.getCurrentItem() == 1){
                    Next.setText("Search");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewPager.getCurrentItem() == 0){
                    viewPager.setCurrentItem(1);
                    // Sets the label at once, so the button does not wait for onPageSelected to
                    // change it.
                    Next.setText("Search");
                }else if (viewPager.getCurrentItem() == 1){
                    if(normal_or_advance_search_interface!=null){
                        normal_or_advance_search_interface.getSearchFragment();
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).setActionBarTitle("Guideline Search");
    }

    /**
     * FragmentStatePagerAdapter may destroy and later recreate pages that are off screen, so
     * getItem builds a fresh fragment each time it is called.
     */
    private class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Guideline_ProgramSelection_Fragment();
                case 1:
                    return new Guideline_Normal_or_AdvancedSearch_Fragment();

                default:
                    // Not reached while getCount returns 2; any other position falls back to the
                    // program selection page.
                    return new Guideline_ProgramSelection_Fragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Being static, the stored listener is shared by every instance of this fragment and stays set
     * after any one instance is gone.
     */
    public static void setNormalOrAdvanceSearchInterface(Normal_Or_Advance_Search_Interface search_interface){
        normal_or_advance_search_interface = search_interface;
    }

}
