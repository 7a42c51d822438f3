/*
 * Lets a signed-in user change their password from three text fields. changePasswordClick checks
 * the fields and, when they pass and the device is online, calls changePassword. That method sends
 * all three values along with the stored authorization value and shows the server's message in a
 * toast. A reply whose status reads true closes the screen; any other outcome leaves it open for
 * another try.
 */
package com.lorlavia.apollo.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.R;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

    @BindView(R.id.et_cp_currentPassword)
    EditText oldPassword;

    @BindView(R.id.et_cp_newPassword)
    EditText newPassword;

    @BindView(R.id.et_cp_confirmNewPassword)
    EditText confirmNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);

        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * An empty current or new password stops the request; the confirm field gets an error hint
     * only when the new password is empty too, and the server compares it with the new one.
     */
    public void changePasswordClick(View v) {
        // Each empty-field check sets its own error without returning, so one tap can flag several
        // fields at once.
        if(oldPassword.getText().toString().isEmpty())
        {
            oldPassword.setError("Please enter password");
        }

        if(newPassword.getText().toString().isEmpty())
        {
            newPassword.setError("Please enter password");
            if (confirmNewPassword.getText().toString().isEmpty())
            {
                confirmNewPassword.setError("Please enter password");
            }
        }
        else if(!oldPassword.getText().toString().isEmpty())
        {
            // This point is reached only with both current and new passwords filled; the confirm
            // field is not checked for emptiness on this path.
            if(Global_Utils.isInternetAvailable(getApplicationContext()))
            {
                changePassword();
            }
            else
            {
                Global_Utils.showErrorDialog(this,"Whoops!","No internet connection found. Check your connection or try again");
            }
        }
    }

    private void changePassword() {
        // The progress bar shown here is hidden after any HTTP reply and after a network failure.
        Global_Utils.showProgressBar(this);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The arguments are sent in this order: current, new, confirm, then the stored token_type
        // and access_token joined with a space.
        Call<JsonElement> call = apiService.changePassword(oldPassword.getText().toString(),newPassword.getText().toString(),confirmNewPassword.getText().toString(),Global_Utils.GetValueFromSharedPreferences(ChangePasswordActivity.this,"token_type","")+" "+Global_Utils.GetValueFromSharedPreferences(ChangePasswordActivity.this,"access_token",""));
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if(response.isSuccessful())
                {
                    try {
                        // The Gson body is turned back into JSON text so that org.json can read
                        // its fields.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // getString also turns a JSON boolean true into the text "true", so either
                        // form passes; a missing status or errorMsg key throws and lands in the
                        // catch below.
                        if(jsonObject.getString("status").equals("true"))
                        {
                            Toast.makeText(ChangePasswordActivity.this, jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        else
                        {
                            Toast.makeText(ChangePasswordActivity.this, jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged and shows no toast, but the progress bar is
                        // still hidden because the hide call follows the try block.
                        e.printStackTrace();
                    }
                }
                else
                {
                    // This covers replies with a non-success HTTP status, whose body is never
                    // read.
                    Toast.makeText(ChangePasswordActivity.this, "Unable to change password", Toast.LENGTH_SHORT).show();
                }

                Global_Utils.hideProgressBar(ChangePasswordActivity.this);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Global_Utils.hideProgressBar(ChangePasswordActivity.this);
                // The throwable's own message is shown, and the screen stays open.
                Toast.makeText(ChangePasswordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without sending anything, and returning true consumes the
        // event.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
