/*
 * Displays the details of one guideline. newInstance stores a page string and a serializable model
 * in the arguments. onCreateView binds the views and reads both values back. It then fills the
 * product, category, code, title and edition text views from the model's getters and shows the two
 * HTML notices. Last, guidelineDetailsViewPage attaches an adapter over the model's mobile
 * components to the expandable recycler view.
 */
package com.lorlavia.apollo.Fragmets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ayalma.ir.expandablerecyclerview.ExpandableRecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Adapters.GuidelineDetailsView_Adapter;
import com.lorlavia.apollo.Model.GuidelineDetails_Model;
import com.lorlavia.apollo.R;

public class GuidelineDetails_Fragment extends Fragment {

    @BindView(R.id.recyclerView)
    ExpandableRecyclerView recyclerView;

    @BindView(R.id.tv_Product)
    TextView Product;
    @BindView(R.id.tv_serviceCategory)
    TextView ServiceCategory;
    @BindView(R.id.tv_apolloGuidelines)
    TextView ApolloGuidelineNo;
    @BindView(R.id.tv_guidelineTitle)
    TextView guidelineTitle;
    @BindView(R.id.tv_edition)
    TextView edition;
    @BindView(R.id.textView_HealthPlanCoverage)
    TextView textView_HealthPlanCoverage;
    @BindView(R.id.textView_ImportantInformation)
    TextView textView_ImportantInformation;





    String page; GuidelineDetails_Model details_model;



    public static GuidelineDetails_Fragment newInstance(String page, GuidelineDetails_Model details_model){
        GuidelineDetails_Fragment fragment=new GuidelineDetails_Fragment();
        Bundle args = new Bundle();
        args.putString("page", page);
        args.putSerializable("details_model", details_model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guidlines_detailes, container, false);
        ButterKnife.bind(this,rootView);
        // Falls back to an empty string when no page was stored.
        page = getArguments().getString("page", "");
        // If the arguments hold no model, this is null, and the first getter call below throws
        // NullPointerException.
        details_model = (GuidelineDetails_Model) getArguments().getSerializable("details_model");


        Product.setText(details_model.getProductName());
        ServiceCategory.setText(details_model.getCategoryName());
        ApolloGuidelineNo.setText(details_model.getCode());
        guidelineTitle.setText(details_model.getTitle());
        edition.setText(details_model.getEditionName());

        textView_HealthPlanCoverage.setText(Html.fromHtml(getString(R.string.HealthPlanCoverage)));
        textView_ImportantInformation.setText(Html.fromHtml(getString(R.string.ImportantInformation)));


        guidelineDetailsViewPage();
        return rootView;
    }



    /**
     * Uses the details_model field assigned in onCreateView, so it must run after that assignment.
     * The vertical, non-reversed LinearLayoutManager lists the mobile components from top to
     * bottom.
     */
    private void guidelineDetailsViewPage(){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        GuidelineDetailsView_Adapter adapter = new GuidelineDetailsView_Adapter(getActivity(), details_model.getMobileComponents());
        recyclerView.setAdapter(adapter);
    }
}
