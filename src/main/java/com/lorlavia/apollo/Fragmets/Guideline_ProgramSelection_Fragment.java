/*
 * Fetches the list of search programs from the server and shows it in a RecyclerView, with buttons
 * that tick or untick every row. onCreateView sets up the list and the buttons and then starts
 * getProgramNames(), which sends an authorised request asynchronously and builds a
 * ProgramSelection_Adapter from the reply. The adapter stays null until a successful reply
 * arrives, and the buttons do nothing until then. Each successful load empties
 * Global_Utils.selectedSearchProgram, the shared selection that the normal search page sends as
 * ProductIds.
 */
package com.lorlavia.apollo.Fragmets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Adapters.ProgramSelection_Adapter;
import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.Model.searchProgram_Model;
import com.lorlavia.apollo.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Guideline_ProgramSelection_Fragment extends Fragment {

    /**
     * Replaced with the body of each successful reply, and read only by the adapter built from it.
     */
    List<searchProgram_Model> dataArrayList;
    ProgramSelection_Adapter dataAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btn_programSelection_selectAll)
    Button selectAll;

    @BindView(R.id.btn_programSelection_clearAll)
    Button clearAll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_program_selection, container, false);

        ButterKnife.bind(this, rootView);

        // Tells RecyclerView that its own size does not change when the adapter's contents change,
        // so it can skip relayout of itself.
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataAdapter is still null until the first successful reply, hence the check in
                // both listeners.
                if (dataAdapter != null) {
                    dataAdapter.selectAll();
                }
            }
        });

        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataAdapter != null) {
                    dataAdapter.clearAll();
                }
            }
        });
        getProgramNames();

        return rootView;
    }

    private void getProgramNames(){

        Global_Utils.showProgressBar(getActivity());
        // The header value joins the two stored parts with a space, so a type "Type" and a token
        // "xyz" give "Type xyz".
        String token = Global_Utils.GetValueFromSharedPreferences(getActivity(), "token_type","") + " " + Global_Utils.GetValueFromSharedPreferences(getActivity(),  "access_token","") ;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<searchProgram_Model>> call = apiInterface.getSearchPrograms(
                token);
        // enqueue() returns at once, and Retrofit on Android delivers the callbacks later on the
        // main thread, so they can touch views.
        call.enqueue(new Callback<List<searchProgram_Model>>() {
            @Override
            public void onResponse(Call<List<searchProgram_Model>> call, Response<List<searchProgram_Model>> response) {
                // A reply that comes after the fragment has left its screen has nothing to show.
                if (getActivity() == null) return;
                // On a non-2xx response only a toast is shown and no adapter is built, so the
                // select buttons stay inactive. The progress bar is hidden on every path of a
                // fragment still on screen.
                if(response.isSuccessful()) {
                    dataArrayList = response.body();
                    // A new list starts with nothing ticked, so no earlier pick stays in the search.
                    Global_Utils.selectedSearchProgram.clear();
                    // getContext() is non-null here because getActivity() was checked just above.
                    dataAdapter = new ProgramSelection_Adapter(getContext(),dataArrayList);
                    recyclerView.setAdapter(dataAdapter);
                }else{
                    Toast.makeText(getActivity(), "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
                }
                Global_Utils.hideProgressBar(getActivity());
            }

            @Override
            public void onFailure(Call<List<searchProgram_Model>> call, Throwable t) {
                // A network or parsing failure only hides the progress bar; no message is shown
                // and no adapter is set.
                Global_Utils.hideProgressBar(getActivity());
            }
        });
    }
}
