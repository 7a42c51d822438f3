/*
 * Loads one group's products from the server when the screen opens and shows them as a plain list
 * of "name (edition)" lines. Tapping a row fetches that product's categories into a dialog, and a
 * chosen category opens CategoryWise_GuidelineList_Activity with its id and name. The products
 * field is shared between the load callback and the row click handler; rows and list entries are
 * built in the same order, so a row position indexes straight into it. Each request follows a
 * connectivity check and is wrapped by showing and hiding the progress bar.
 */
package com.lorlavia.apollo.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.Model.DashBoard_AllProductsList_Model;
import com.lorlavia.apollo.Model.ProductWiseCategoriesList_Model;
import com.lorlavia.apollo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's products of one group ("ProductGroupID" "1" medical, "2" clinical). Picking a
 * product offers its categories in a list dialog; picking a category opens its guidelines.
 */
public class DashBoard_AllProducts_List_Activity extends AppCompatActivity {

    ListView listView;
    TextView layoutEmpty;
    List<DashBoard_AllProductsList_Model> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_all_products_list);
        listView = findViewById(R.id.lv_products);
        layoutEmpty = findViewById(R.id.layout_empty);

        // The group id is sent to the server as received; it is null if the extra is absent.
        String productGroupID = getIntent().getStringExtra("ProductGroupID");
        // Only "2" gives the clinical title; "1", any other value or null gives the medical one.
        getSupportActionBar().setTitle("2".equals(productGroupID) ? "Clinical Guidelines" : "Medical Guidelines");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Global_Utils.isInternetAvailable(DashBoard_AllProducts_List_Activity.this)) {
                    // Position indexes products, which holds the last loaded response in row
                    // order.
                    getCategories(products.get(position));
                } else {
                    Global_Utils.showErrorDialog(DashBoard_AllProducts_List_Activity.this, "Whoops!", "No internet connection found. Check your connection or try again");
                }
            }
        });

        // Without a connection no request is made and the list stays empty behind the error
        // dialog.
        if (Global_Utils.isInternetAvailable(this)) {
            getProducts(productGroupID);
        } else {
            Global_Utils.showErrorDialog(this, "Whoops!", "No internet connection found. Check your connection or try again");
        }
    }

    private void getProducts(String productGroupID) {
        Global_Utils.showProgressBar(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("ProductGroupID", productGroupID);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.AllMobileProducts(Global_Utils.authorization(this), params).enqueue(new Callback<List<DashBoard_AllProductsList_Model>>() {
            @Override
            public void onResponse(Call<List<DashBoard_AllProductsList_Model>> call, Response<List<DashBoard_AllProductsList_Model>> response) {
                if (response.isSuccessful()) {
                    // Replaces the initial empty list, so row clicks index the server's list from
                    // here on.
                    products = response.body();
                    if (products.size() > 0) {
                        List<String> names = new ArrayList<>();
                        for (DashBoard_AllProductsList_Model product : products) {
                            // Each row reads name then edition in parentheses, e.g. name
                            // Cardiology with edition Basic shows as "Cardiology (Basic)".
                            names.add(product.getProductName() + " (" + product.getEditionName() + ")");
                        }
                        listView.setAdapter(new ArrayAdapter<>(DashBoard_AllProducts_List_Activity.this, android.R.layout.simple_list_item_1, names));
                    } else {
                        // With zero products no adapter is set and the empty-state text is shown
                        // instead.
                        layoutEmpty.setVisibility(View.VISIBLE);
                        layoutEmpty.setText("No Data Available");
                    }
                } else {
                    // A reply outside the 2xx range leaves any list already shown in place and
                    // only shows a toast.
                    Toast.makeText(DashBoard_AllProducts_List_Activity.this, "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
                }
                Global_Utils.hideProgressBar(DashBoard_AllProducts_List_Activity.this);
            }

            @Override
            public void onFailure(Call<List<DashBoard_AllProductsList_Model>> call, Throwable t) {
                // Network or conversion failures only hide the progress bar.
                Global_Utils.hideProgressBar(DashBoard_AllProducts_List_Activity.this);
            }
        });
    }

    private void getCategories(final DashBoard_AllProductsList_Model product) {
        Global_Utils.showProgressBar(this);
        HashMap<String, String> params = new HashMap<>();
        // Appending an empty string turns the id into its text form, e.g. 17 becomes "17".
        params.put("ProductID", product.getProductID() + "");
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.ProductsWiseCategory(Global_Utils.authorization(this), params).enqueue(new Callback<List<ProductWiseCategoriesList_Model>>() {
            @Override
            public void onResponse(Call<List<ProductWiseCategoriesList_Model>> call, Response<List<ProductWiseCategoriesList_Model>> response) {
                if (response.isSuccessful()) {
                    // Declared final so the dialog's click handler can still read it after this
                    // callback returns.
                    final List<ProductWiseCategoriesList_Model> categories = response.body();
                    if (categories.size() > 0) {
                        // names is parallel to categories, so the dialog's which index picks the
                        // same category the user tapped.
                        String[] names = new String[categories.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = categories.get(i).getCategoryName();
                        }
                        new AlertDialog.Builder(DashBoard_AllProducts_List_Activity.this)
                                .setTitle(product.getProductName())
                                .setItems(names, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(DashBoard_AllProducts_List_Activity.this, CategoryWise_GuidelineList_Activity.class);
                                        intent.putExtra("CategoryID", categories.get(which).getCategoryID());
                                        intent.putExtra("CategoryName", categories.get(which).getCategoryName());
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    } else {
                        // A product with no categories shows a toast and opens no dialog.
                        Toast.makeText(DashBoard_AllProducts_List_Activity.this, "No Data Available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DashBoard_AllProducts_List_Activity.this, "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
                }
                Global_Utils.hideProgressBar(DashBoard_AllProducts_List_Activity.this);
            }

            @Override
            public void onFailure(Call<List<ProductWiseCategoriesList_Model>> call, Throwable t) {
                Global_Utils.hideProgressBar(DashBoard_AllProducts_List_Activity.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
