/*
 * Shows an email-style form that either contacts a given address or asks for a product quote, then
 * posts the field values to the server. onCreate picks the mode from two intent extras and
 * pre-fills the fields from shared preferences. btn_Send_Click checks the fields in order and
 * checks the connection before sendToServer runs. sendToServer shows a progress bar and sends the
 * request asynchronously with a token header; the callback hides the bar and closes the screen
 * once a response is parsed.
 */
package com.lorlavia.apollo.Activities;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.R;
import com.google.gson.JsonElement;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribeActivity extends AppCompatActivity {

    /**
     * Both come from the launching intent, and a non-empty GlobalMail selects the contact mode in
     * onCreate.
     */
    String ProductName,GlobalMail;

    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.et_from)
    TextInputEditText From;
    @BindView(R.id.et_to)
    TextInputEditText To;
    @BindView(R.id.et_subject)
    TextInputEditText Subject;
    @BindView(R.id.et_message)
    TextInputEditText Message;

    /**
     * Set only in the quote mode, where it signs the pre-filled message.
     */
    String UserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout; until it runs every bound field is null.
        ButterKnife.bind(this);

        GlobalMail = getIntent().getStringExtra("ClinicalMail");
        ProductName = getIntent().getStringExtra("ProductName");

        // A non-empty "ClinicalMail" extra means contact mode: the two header texts are hidden,
        // the subject is left blank and the recipient is that address. Otherwise the recipient is
        // the stored "Admin" value and the subject and body are filled in for ProductName.
        if(!GlobalMail.isEmpty())
        {
            getSupportActionBar().setTitle("Contact Us");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            textView5.setVisibility(View.GONE);
            textView8.setVisibility(View.GONE);

            Subject.getText().clear();

            From.setText(Global_Utils.GetValueFromSharedPreferences(this, "userEmail", ""));
            To.setText(GlobalMail);
        }
        else
        {
            getSupportActionBar().setTitle("Product Subscription");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            UserName = Global_Utils.GetValueFromSharedPreferences(this, "displayName", "");

            From.setText(Global_Utils.GetValueFromSharedPreferences(this, "userEmail", ""));
            To.setText(Global_Utils.GetValueFromSharedPreferences(this, "Admin", ""));
            Subject.setText("Please Provide Quote for "+ProductName);
            // Html.fromHtml turns the markup into styled text, so the field holds bold product and
            // user names with line breaks rather than raw tags; for ProductName "X" the subject
            // reads "Please Provide Quote for X".
            Message.setText(Html.fromHtml("<p>Hi, <br> I want to Know Subscription Pricing and information for <strong>"+ProductName+"</strong>." +
                    "<br><br>Thank You<br ><strong>"+UserName+"</strong></p>"));
        }



    }

    /**
     * Checks From, To, Subject and Message in that order and flags only the first empty one, so
     * each tap shows at most one error; the request goes out only when all four hold text and a
     * connection is found.
     */
    public void btn_Send_Click(View view) {

        if(From.getText().toString().isEmpty()){
            From.setError("From Can't be empty");
        } else
        if(To.getText().toString().isEmpty()){
            To.setError("To Can't be empty");
        } else
        if(Subject.getText().toString().isEmpty()){
            Subject.setError("Subject Can't be empty");
        } else
        if(Message.getText().toString().isEmpty()){
            Message.setError("Message Can't be empty");
        } else
        {
            if (Global_Utils.isInternetAvailable(getApplicationContext())) {
                sendToServer();
            } else {
                Global_Utils.showErrorDialog(this, "Whoops!", "No internet connection found. Check your connection or try again");
            }
        }

    }

    private void sendToServer() {
        Global_Utils.showProgressBar(this);
        // The recipient typed in To is sent under the "Title" key, and "msg" is always sent empty.
        HashMap<String,Object> params = new HashMap<>();

        params.put("from",From.getText().toString());
        params.put("msg","");
        params.put("Title",To.getText().toString());
        params.put("Subject",Subject.getText().toString());
        params.put("Message",Message.getText().toString());

        // The authorization value joins the stored "token_type" and "access_token" with one space,
        // so "Bearer" and "abc" give "Bearer abc".
        ApiClient.getClient().create(ApiInterface.class).productSubscription(
                Global_Utils.GetValueFromSharedPreferences(this,"token_type","")+" "+Global_Utils.GetValueFromSharedPreferences(this,"access_token",""),
                params)
            .enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        JSONObject object;
                        try {
                            // The body's JSON text is parsed again with org.json so the server's
                            // "errorMsg" field can be shown as the toast before the screen closes;
                            // if that field is missing the exception leaves the screen open with
                            // only a stack trace.
                            object = new JSONObject(response.body().toString());

                            Toast.makeText(SubscribeActivity.this,object.getString("errorMsg"),Toast.LENGTH_SHORT).show();

                            SubscribeActivity.this.finish();
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        Toast.makeText(SubscribeActivity.this,"Something went wrong, Try again later",Toast.LENGTH_SHORT).show();
                    }
                    // Placed after both branches so the progress bar is hidden whether or not the
                    // response was successful.
                    Global_Utils.hideProgressBar(SubscribeActivity.this);
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // A network failure only hides the progress bar, leaving the form open with
                    // its content so the user can send again.
                    Global_Utils.hideProgressBar(SubscribeActivity.this);
                }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
